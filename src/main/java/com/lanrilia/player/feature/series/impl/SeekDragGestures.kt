/*
 * Builds four action objects over one shared set of Compose states and hands them to
 * detectHorizontalDragGestures. A drag start raises the drag flag and sets the scrub position from
 * the touch point. Each move shifts that position by the distance dragged. Release seeks the
 * player there, while cancel drops it without seeking. Both the release and the cancel callbacks
 * clear the flag and call resetAutoHide.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Horizontal drag scrubbing on the seekbar.
 */
internal suspend fun PointerInputScope.seekDragGestures(
    isDragging: MutableState<Boolean>,
    hideJob: MutableState<Job?>,
    seekbarWidthPx: MutableFloatState,
    duration: State<Long>,
    dragPosition: MutableLongState,
    viewModel: SeriesPlayerViewModel,
    scope: CoroutineScope,
    showControls: MutableState<Boolean>,
    seekDirection: MutableIntState,
) {
    val onDragStart = SeekDragStartAction(isDragging, hideJob, seekbarWidthPx, duration, dragPosition)
    val onDrag = SeekDragAction(seekbarWidthPx, duration, dragPosition)
    val onDragEnd = SeekDragEndAction(viewModel, dragPosition, isDragging, scope, hideJob, showControls, seekDirection)
    val onDragCancel = SeekDragCancelAction(isDragging, scope, hideJob, showControls, seekDirection)
    // This call suspends for as long as the pointer input scope stays active, handling one drag
    // after another.
    detectHorizontalDragGestures(
        onDragStart = onDragStart,
        onDragEnd = onDragEnd,
        onDragCancel = onDragCancel,
        onHorizontalDrag = onDrag,
    )
}
