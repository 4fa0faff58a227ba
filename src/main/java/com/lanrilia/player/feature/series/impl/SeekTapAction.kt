/*
 * Seeks directly to the tapped point on the seekbar, using the same x-to-time mapping as a drag
 * start. It then calls resetAutoHide with the shared states. Unlike the drag actions, it writes
 * nothing to dragPosition.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.ranges.coerceIn

internal class SeekTapAction(
    private val viewModel: SeriesPlayerViewModel,
    private val seekbarWidthPx: MutableFloatState,
    private val duration: State<Long>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Clamping keeps taps outside the bar in range. For example, x -30 maps to 0, and x 1200
        // on a 1000 px bar maps to the full slider duration.
        val fraction = (offset.x / SeekbarWidthAccess.seekbarWidth(seekbarWidthPx)).coerceIn(0f, 1f)
        viewModel.seekTo((fraction * duration.sliderDuration()).toLong())
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
