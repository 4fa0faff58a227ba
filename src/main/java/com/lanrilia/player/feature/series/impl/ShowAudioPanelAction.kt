/*
 * Opens the audio panel by writing "audio" into the shared panel state, then passes the hide job
 * and control flags to resetAutoHide. Callers invoke an instance as a no-argument callback.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ShowAudioPanelAction(
    private val showPanel: MutableState<String>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        // The panel choice is one string, so this overwrites whatever panel value was set before.
        showPanel.value = "audio"
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
