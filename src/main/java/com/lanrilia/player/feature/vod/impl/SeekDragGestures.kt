/*
 * Routes horizontal drags on the seekbar to four callback objects, and builds each one from the
 * shared states it needs.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

@Suppress("LongParameterList")
internal suspend fun PointerInputScope.seekDragGestures(
    isDragging: MutableState<Boolean>,
    hideJob: MutableState<Job?>,
    seekbarWidthPx: MutableFloatState,
    duration: State<Long>,
    dragPosition: MutableLongState,
    viewModel: VodPlayerViewModel,
    scope: CoroutineScope,
    showControls: MutableState<Boolean>,
    seekDirection: MutableIntState,
) {
    // Compose calls onDragStart once a horizontal drag is recognised, onHorizontalDrag for each
    // move, and then either onDragEnd or onDragCancel. dragPosition is shared by the start, drag
    // and end callbacks. isDragging is shared by the start, end and cancel callbacks.
    detectHorizontalDragGestures(
        onDragStart = DragStartAction(isDragging, hideJob, seekbarWidthPx, duration, dragPosition),
        onHorizontalDrag = DragAction(seekbarWidthPx, duration, dragPosition),
        onDragEnd = DragEndAction(viewModel, dragPosition, isDragging, scope, hideJob, showControls, seekDirection),
        onDragCancel = DragCancelAction(isDragging, scope, hideJob, showControls, seekDirection),
    )
}
