/*
 * Switches the player through the view model, raises a switching flag for three seconds, and
 * resets the auto-hide state.
 */
package com.lanrilia.player.feature.series.impl

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SwitchPlayerAction(
    private val viewModel: SeriesPlayerViewModel,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val switchingPlayer: androidx.compose.runtime.MutableState<Boolean>,
    private val hideJob: androidx.compose.runtime.MutableState<Job?>,
    private val showControls: androidx.compose.runtime.MutableState<Boolean>,
    private val isDragging: androidx.compose.runtime.MutableState<Boolean>,
    private val seekDirection: androidx.compose.runtime.MutableIntState
) : () -> Unit {
    override fun invoke() {
        switchingPlayer.value = true
        viewModel.switchPlayer()
        // The flag clears after a fixed 3000 ms rather than when the switch finishes, and it stays
        // true if the scope is cancelled first.
        scope.launch {
            delay(3000)
            switchingPlayer.value = false
        }
        // This runs straight after the timer is launched and does not wait for it to finish.
        resetAutoHide(
            scope = scope,
            hideJob = hideJob,
            showControls = showControls,
            isDragging = isDragging,
            seekDirection = seekDirection
        )
    }
}
