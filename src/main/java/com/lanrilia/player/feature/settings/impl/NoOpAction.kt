/*
 * A shared function value that does nothing, for callbacks that need no action.
 */
package com.lanrilia.player.feature.settings.impl

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
