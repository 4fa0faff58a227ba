/*
 * Toggles playback through the view model, then passes the shared hide job, control visibility,
 * drag flag and seek direction states to resetAutoHide. The toggle and the reset run together as
 * one no-argument callback.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class PlayPauseAction(
    private val viewModel: SeriesPlayerViewModel,
    private val scope: CoroutineScope,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        viewModel.togglePlayPause()
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
