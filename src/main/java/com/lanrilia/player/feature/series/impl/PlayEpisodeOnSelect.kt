/*
 * Key handler for one episode row: a fresh center or Enter press saves the current position,
 * switches playback to that episode by id and hides the episodes panel, then returns true;
 * anything else returns false.
 */
package com.lanrilia.player.feature.series.impl

import android.view.KeyEvent

import androidx.compose.runtime.MutableState

import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

import com.lanrilia.player.core.model.Episode

internal class PlayEpisodeOnSelect(private val viewModel: SeriesPlayerViewModel, private val ep: Episode, private val showEpisodes: MutableState<Boolean>) : Function1<ComposeKeyEvent, Boolean> {
    override fun invoke(event: ComposeKeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if ((native.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == KeyEvent.KEYCODE_ENTER) &&
            native.action == KeyEvent.ACTION_DOWN &&
            native.repeatCount == 0) {
            // The episode left is saved first, as leaving the player saves it.
            viewModel.saveCurrentPosition()
            // Runs after the save, so the stored position belongs to the episode being left.
            viewModel.playEpisode(ep.id)
            showEpisodes.value = false
            return true
        }
        return false
    }
}
