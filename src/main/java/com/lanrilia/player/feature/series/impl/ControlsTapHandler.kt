/*
 * Tap callback held as an object over the same state holders that the auto-hide delay reads, so
 * the tap and the timer agree on whether controls show.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Toggles the player controls on tap: hides them if shown, otherwise shows them and restarts auto-hide.
internal class ControlsTapHandler(
    private val showControls: MutableState<Boolean>,
    private val hideJob: MutableState<Job?>,
    private val scope: CoroutineScope,
    private val isDragging: MutableState<Boolean>,
    private val seekDirection: MutableIntState,
) : (Offset) -> Unit {
    /**
     * The tap position is ignored; any tap toggles.
     */
    override fun invoke(position: Offset) {
        if (showControls.value) {
            // Cancel the pending hide timer first so it cannot fire later; with no job pending,
            // nothing is cancelled.
            hideJob.value?.cancel(null)
            showControls.value = false
        } else {
            resetAutoHide(
                scope,
                hideJob,
                showControls,
                isDragging,
                seekDirection
            )
        }
    }
}
