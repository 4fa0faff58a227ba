package com.lanrilia.player.feature.vod.impl

/**
 * A no-op click handler; invoking it changes no state.
 */
private object OverlayPillButtonAction : () -> Unit {
    override fun invoke() {
    }
}
