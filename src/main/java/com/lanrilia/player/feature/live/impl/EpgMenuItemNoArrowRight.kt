/*
 * A singleton whose invoke has no effect, satisfying () -> Unit.
 */
package com.lanrilia.player.feature.live.impl

internal object EpgMenuItemNoArrowRight : () -> Unit {
    override fun invoke() {}
}
