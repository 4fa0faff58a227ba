/*
 * Turns a single tap on the seekbar into a seek through SeekToPosition and hands it the shared
 * states.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Suppress("LongParameterList")
internal suspend fun PointerInputScope.seekTapGestures(
    viewModel: VodPlayerViewModel,
    seekbarWidthPx: MutableFloatState,
    duration: State<Long>,
    scope: CoroutineScope,
    hideJob: MutableState<Job?>,
    showControls: MutableState<Boolean>,
    isDragging: MutableState<Boolean>,
    seekDirection: MutableIntState,
) {
    // Only onTap is supplied, so long presses and double taps get no separate handling. The tap
    // Offset, in this pointer input's local coordinates, goes to SeekToPosition.invoke.
    detectTapGestures(onTap =
        SeekToPosition(
            viewModel,
            seekbarWidthPx,
            duration,
            scope,
            hideJob,
            showControls,
            isDragging,
            seekDirection,
        ),
    )
}
