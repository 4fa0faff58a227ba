/*
 * Finishes a seekbar drag by seeking playback to the position built up during the drag, then
 * clears the drag flag and restarts the controls' auto-hide timer.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class DragEndAction(
    private val viewModel: VodPlayerViewModel,
    private val dragPosition: MutableLongState,
    private val isDragging: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // Only the released position is sent to the player; the moves during the drag just update
        // state and never seek.
        viewModel.seekTo(dragPosition.longValue)
        isDragging.value = false
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
