/*
 * Seeks the player to the point on the seekbar that was tapped, then calls resetAutoHide with the
 * shared control states.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class SeekToPosition(
    private val viewModel: VodPlayerViewModel,
    private val seekbarWidthPx: MutableFloatState,
    private val duration: State<Long>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : (Offset) -> Unit {
    /**
     * Example: with a width of 800 px, x = 200 gives 0.25, and 0.25 times a duration of 60000
     * gives 15000. A negative x is clamped to 0, and an x beyond the width is clamped to the full
     * duration.
     */
    override fun invoke(offset: Offset) {
        // Maps the x position on the seekbar to a fraction of the total duration.
        val seekPosition = (offset.x / seekbarWidthPx.floatValue).coerceIn(0f, 1f) * duration.value
        // The Float product is truncated toward zero.
        viewModel.seekTo(seekPosition.toLong())
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
