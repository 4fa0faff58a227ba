/*
 * Handles an aborted drag by clearing the drag flag and calling resetAutoHide with the shared
 * states. It does not seek, so the position scrubbed into dragPosition is never applied to the
 * player.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class SeekDragCancelAction(
    private val isDragging: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        isDragging.setIsDragging(false)
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
