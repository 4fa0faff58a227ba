/*
 * Action that does nothing, for any slot that needs a callback.
 */
package com.lanrilia.player.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
