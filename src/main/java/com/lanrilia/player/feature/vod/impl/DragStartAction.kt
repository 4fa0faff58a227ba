/*
 * Starts a seekbar drag: flags it, stops the pending auto-hide so the controls stay visible, and
 * jumps the drag position to the touched point.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job

internal class DragStartAction(
    private val isDragging: MutableState<Boolean>,
    private val hideJob: MutableState<Job?>,
    private val seekbarWidthPx: MutableFloatState,
    private val duration: State<Long>,
    private val dragPosition: MutableLongState,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        isDragging.value = true
        hideJob.value?.cancel()
        // Touches past either end clamp to 0 or 1; x 250 on a 1000 px bar with duration 600000
        // gives 150000.
        val fraction = (offset.x / seekbarWidthPx.floatValue).coerceIn(0f, 1f)
        dragPosition.longValue = (fraction * duration.value).toLong()
    }
}
