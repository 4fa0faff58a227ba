package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Hides the controls after five seconds unless the user is dragging or seeking.
private suspend fun hideControlsAfterDelay(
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

// Shows the controls and starts the five-second hide timer again.
internal fun resetAutoHide(
    scope: CoroutineScope,
    hideJob: MutableState<Job?>,
    showControls: MutableState<Boolean>,
    isDragging: MutableState<Boolean>,
    seekDirection: MutableIntState,
) {
    showControls.value = true
    hideJob.value?.cancel()
    hideJob.value = scope.launch { hideControlsAfterDelay(isDragging, seekDirection, showControls) }
}
