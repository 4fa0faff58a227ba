/*
 * Sets the shared panel selector to "audio" and then calls resetAutoHide with the states it was
 * built with, all wrapped as a no-argument callback.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class AudioPanelAction(
    private val showPanel: MutableState<String>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // The panel is chosen before resetAutoHide runs, so one call makes both changes.
        showPanel.value = "audio"
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
