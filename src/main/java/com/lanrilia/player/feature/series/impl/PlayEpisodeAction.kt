package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableState

import com.lanrilia.player.core.model.Episode

/**
 * Always starts the episode and then hides the panel, with no key checks.
 */
internal class PlayEpisodeAction(private val viewModel: SeriesPlayerViewModel, private val ep: Episode, private val showEpisodes: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // The episode left is saved first, as leaving the player saves it.
        viewModel.saveCurrentPosition()
        viewModel.playEpisode(ep.id)
        showEpisodes.value = false
    }
}
