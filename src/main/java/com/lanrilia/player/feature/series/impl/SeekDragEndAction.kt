/*
 * Finishes a seekbar drag by seeking the view model to the position built up in dragPosition by
 * the start and drag actions. It then clears the drag flag and calls resetAutoHide with the shared
 * states.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class SeekDragEndAction(
    private val viewModel: SeriesPlayerViewModel,
    private val dragPosition: MutableLongState,
    private val isDragging: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // seekTo reads dragPosition here, before the flag is cleared and resetAutoHide runs.
        viewModel.seekTo(dragPosition.dragPosition())
        isDragging.setIsDragging(false)
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
