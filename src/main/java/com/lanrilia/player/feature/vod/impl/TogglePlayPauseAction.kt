/*
 * Toggles play and pause on the view model, then shows the controls and restarts their auto-hide
 * timer so they stay up after the tap.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TogglePlayPauseAction(
    private val viewModel: VodPlayerViewModel,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        viewModel.togglePlayPause()
        // Resetting after the toggle makes the five-second timer count from this tap.
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
