/*
 * Shows the overlay by setting its flag to true; repeated calls leave it true.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState

// ── Show overlay action ──

internal class ShowOverlayAction(
    private val showOverlay: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() { showOverlay.value = true }
}
