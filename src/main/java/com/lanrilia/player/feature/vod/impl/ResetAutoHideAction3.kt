/*
 * Forwards the five held states to resetAutoHide on each invoke, so it can serve as a () -> Unit
 * callback, with the same body as ResetAutoHideAction2.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ResetAutoHideAction3(
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    /**
     * Nothing is cached between calls.
     */
    override fun invoke() {
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
