package com.lanrilia.player.feature.series.impl

/**
 * No-op click handler; invoking it changes no state.
 */
internal object OverlayPillButtonAction : () -> Unit {
    override fun invoke() {
    }
}
