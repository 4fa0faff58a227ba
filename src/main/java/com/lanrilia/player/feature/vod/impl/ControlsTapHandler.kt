/*
 * Toggles the player controls on a tap, ignoring where the tap landed. If the controls are
 * showing, it cancels the pending hide job and hides them at once. Otherwise it passes the shared
 * visibility, hide job, drag and seek state to resetAutoHide.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ControlsTapHandler(
    private val showControls: MutableState<Boolean>,
    private val hideJob: MutableState<Job?>,
    private val scope: CoroutineScope,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (showControls.value) {
            hideJob.value?.cancel()
            showControls.value = false
        } else {
            resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
        }
    }
}
