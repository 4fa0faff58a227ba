package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Wraps resetAutoHide as a no-argument callback. It holds no state of its own beyond the
 * references passed in.
 * Holds the states resetAutoHide needs, so it can be passed wherever a () -> Unit is expected.
 */
internal class ResetAutoHideAction(
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
