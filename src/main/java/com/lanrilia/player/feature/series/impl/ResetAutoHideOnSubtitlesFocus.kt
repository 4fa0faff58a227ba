/*
 * A no-argument callback that, every time it is invoked, hands its captured coroutine scope, hide
 * job holder and the three control states to resetAutoHide.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ResetAutoHideOnSubtitlesFocus(
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        // The same state holders are passed on every call, so repeated invocations all act on one
        // hide job holder.
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
