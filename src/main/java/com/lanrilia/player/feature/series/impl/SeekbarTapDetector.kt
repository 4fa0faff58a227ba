/*
 * A pointer-input handler for the seekbar. Each time the pointer-input block runs, it starts tap
 * detection. The tap handler gets the view model, the measured seekbar width, the duration state
 * and the auto-hide control states, so a tap can be handled with the current values of these
 * holders.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Suspend callback that builds a SeekTapAction from its captured seekbar and control state
 * and detects taps on the receiver with it.
 */
internal class SeekbarTapDetector(
    private val viewModel: SeriesPlayerViewModel,
    private val seekbarWidthPx: MutableFloatState,
    private val duration: State<Long>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps suspending while it waits for more gestures, so this call runs
        // until the pointer-input coroutine is cancelled. The SeekTapAction is built once for each
        // run and serves every tap in that run.
        detectTapGestures(
            onTap = SeekTapAction(viewModel, seekbarWidthPx, duration, scope, hideJob, showControls, isDragging, seekDirection)
        )
    }
}
