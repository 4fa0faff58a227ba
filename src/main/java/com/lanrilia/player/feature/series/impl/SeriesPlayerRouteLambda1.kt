package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import mddiy.ersuz_2
import teh.ars_2

/**
 * Suspend callback that builds a SeekbarGestureHandler from its captured seekbar and control state
 * and passes it to ars_2.vdok with the receiver.
 */
internal class SeriesPlayerRouteLambda1(
    private val viewModel: SeriesPlayerViewModel,
    private val seekbarWidthPx: MutableFloatState,
    private val duration: State<Long>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : suspend (ersuz_2) -> Unit {

    override suspend fun invoke(receiver: ersuz_2) {
        // A new handler is created on every invocation, but it gets the same captured state
        // holders each time.
        ars_2.vdok(
            receiver,
            SeekbarGestureHandler(viewModel, seekbarWidthPx, duration, scope, hideJob, showControls, isDragging, seekDirection)
        )
    }
}
