/*
 * Cycles the view model's aspect ratio, shows a short label for the new ratio, and clears that
 * label 1200 ms later from a coroutine launched in the given scope.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AspectFlashAction(
    private val viewModel: VodPlayerViewModel,
    private val scope: CoroutineScope,
    private val aspectFlash: MutableState<String>,
    private val aspectFlashJob: MutableState<Job?>,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        val displayRatio = viewModel.cycleAspectRatio()
        // Any ratio string other than the three matched ones, including unknown values, is shown
        // as FILL.
        val label = when (displayRatio) {
            "16:9" -> "16:9"
            "fit" -> "FIT"
            "4:3" -> "4:3"
            else -> "FILL"
        }
        aspectFlash.value = label
        // Cancelling the previous timer first stops an earlier press from blanking this newer
        // label before its own 1200 ms have passed.
        aspectFlashJob.value?.cancel()
        // Clear the flashed label again after a short delay
        aspectFlashJob.value = scope.launch {
            delay(1200)
            aspectFlash.value = ""
        }
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
