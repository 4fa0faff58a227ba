/*
 * Asks the view model to switch players while the switching flag is raised, passes that flag to
 * resetSwitchingPlayer in a new coroutine, and calls resetAutoHide with the shared control state.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SwitchPlayerAction(
    private val viewModel: VodPlayerViewModel,
    private val scope: CoroutineScope,
    private val switchingPlayer: MutableState<Boolean>,
    private val hideJob: MutableState<Job?>,
    private val showControls: MutableState<Boolean>,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // The flag is set before the switch call, so it is already true while switchPlayer runs.
        switchingPlayer.value = true
        viewModel.switchPlayer()
        scope.launch {
            resetSwitchingPlayer(switchingPlayer)
        }
        resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
    }
}
