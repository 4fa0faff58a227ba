/*
 * Shows the overlay on a tap, whatever the tap's position.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// ── Tap action that shows the overlay ──

internal class ShowOverlayOnTap(
    private val showOverlay: MutableState<Boolean>
) : Function1<Offset, Unit> {
    /**
     * The offset is ignored, so every tap location has the same effect.
     */
    override fun invoke(v: Offset) { showOverlay.value = true }
}
