/*
 * Wraps resetAutoHide in a no-argument callback object, so the reset can be passed wherever a ()
 * -> Unit is expected.
 */
package com.lanrilia.player.feature.series.impl

import kotlinx.coroutines.Job

internal class ResetAutoHideAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val hideJob: androidx.compose.runtime.MutableState<Job?>,
    private val showControls: androidx.compose.runtime.MutableState<Boolean>,
    private val isDragging: androidx.compose.runtime.MutableState<Boolean>,
    private val seekDirection: androidx.compose.runtime.MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Every call forwards the same captured scope and state holders, so repeated calls all act
        // on one shared hideJob.
        resetAutoHide(
            scope = scope,
            hideJob = hideJob,
            showControls = showControls,
            isDragging = isDragging,
            seekDirection = seekDirection
        )
    }
}
