/*
 * Begins a seekbar drag by raising the drag flag, cancelling any job held in hideJob, and setting
 * the scrub position to the touched point.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job
import kotlin.ranges.coerceIn

internal class SeekDragStartAction(
    private val isDragging: MutableState<Boolean>,
    private val hideJob: MutableState<Job?>,
    private val seekbarWidthPx: MutableFloatState,
    private val duration: State<Long>,
    private val dragPosition: MutableLongState,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        isDragging.setIsDragging(true)
        hideJob.currentHideJob()?.cancel()
        // The touch x becomes a fraction of the bar width, clamped to 0..1. For example, x 250 on
        // a 1000 px bar with a 60000 ms duration gives 15000 ms. Touches left of the bar give 0,
        // and touches beyond it give the full duration.
        val fraction = (offset.x / SeekbarWidthAccess.seekbarWidth(seekbarWidthPx))
            .coerceIn(0f, 1f)
        dragPosition.setDragPosition((fraction * duration.sliderDuration()).toLong())
    }
}
