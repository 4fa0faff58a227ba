/*
 * Cycles the aspect ratio through the view model, shows a short label for the mode it returns,
 * then passes the shared hide job and control flags to resetAutoHide. Callers invoke an instance
 * as a no-argument function.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CycleAspectRatioAction(
    private val viewModel: SeriesPlayerViewModel,
    private val scope: CoroutineScope,
    private val aspectFlash: MutableState<String>,
    private val aspectFlashJob: MutableState<Job?>,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        val mode = viewModel.cycleAspectRatio()
        // Any mode other than the three matched strings shows as FILL.
        val label = when (mode) {
            "16:9" -> "16:9"
            "4:3" -> "4:3"
            "fit" -> "FIT"
            else -> "FILL"
        }
        aspectFlash.value = label
        // Cancelling the previous timer first stops it from blanking a newer label: with two
        // presses 1000 ms apart, the second label still stays for its full 1200 ms.
        aspectFlashJob.value?.cancel()
        // Show the new mode briefly, then clear the label
        aspectFlashJob.value = scope.launch {
            delay(1200L)
            aspectFlash.value = ""
        }
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
