package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Hides the controls after a delay unless the user is dragging or seeking.
internal suspend fun autoHideControls(
    isDragging: MutableState<Boolean>,
    seekDirection: MutableIntState,
    showControls: MutableState<Boolean>,
) {
    // Cancelling the calling job during this wait skips the hide.
    delay(5000L)
    // Checked once; if dragging or seeking then, the controls stay shown.
    if (!isDragging.value && seekDirection.intValue == 0) {
        showControls.value = false
    }
}
