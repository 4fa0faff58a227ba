package com.lanrilia.player.feature.series.impl

import android.view.KeyEvent

import androidx.compose.runtime.MutableState

import input.vdb_2

import com.lanrilia.player.core.model.Episode

internal class PlayEpisodeOnSelect(private val viewModel: SeriesPlayerViewModel, private val ep: Episode, private val showEpisodes: MutableState<Boolean>) : Function1<vdb_2, Boolean> {
    override fun invoke(event: vdb_2): Boolean {
        val native = event.ulov
        // Only the first key-down of Center or Enter acts: it starts the episode and then hides
        // the panel. Repeats, key-ups and other keys return false.
        if ((native.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || native.keyCode == KeyEvent.KEYCODE_ENTER) &&
            native.action == KeyEvent.ACTION_DOWN &&
            native.repeatCount == 0) {
            viewModel.playEpisode(ep.id)
            showEpisodes.value = false
            return true
        }
        return false
    }
}
