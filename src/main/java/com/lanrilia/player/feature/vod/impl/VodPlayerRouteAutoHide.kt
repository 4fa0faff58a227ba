package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Hides the controls after five seconds unless the user is dragging or seeking.
private suspend fun vodPlayerRouteAutoHide(
    isDragging: MutableState<Boolean>,
    seekDirection: MutableIntState,
    showControls: MutableState<Boolean>,
) {
    delay(5000L)
    // Rechecked after the delay, so a drag or seek that started meanwhile keeps controls visible.
    if (!isDragging.value && seekDirection.intValue == 0) {
        showControls.value = false
    }
}
