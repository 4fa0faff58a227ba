/*
 * Ends a seekbar drag without seeking, then shows the controls and restarts the auto-hide timer
 * that the drag start cancelled.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class DragCancelAction(
    private val isDragging: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // The hide timer reads this flag when it fires, so it must be false for the controls to
        // hide.
        isDragging.value = false
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
