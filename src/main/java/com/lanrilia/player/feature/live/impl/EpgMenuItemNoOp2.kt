package com.lanrilia.player.feature.live.impl

/**
 * One shared empty callback; every use gets the same instance.
 */
internal object EpgMenuItemNoOp2 : () -> Unit {
    override fun invoke() {}
}
