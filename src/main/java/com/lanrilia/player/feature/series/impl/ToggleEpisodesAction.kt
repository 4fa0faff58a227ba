/*
 * Toggles the episode list's visibility on each call, then passes the hide job and control flags
 * to resetAutoHide. Callers invoke an instance as a no-argument callback.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ToggleEpisodesAction(
    private val showEpisodes: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        // Two calls in a row return the flag to where it started.
        showEpisodes.value = !showEpisodes.value
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
