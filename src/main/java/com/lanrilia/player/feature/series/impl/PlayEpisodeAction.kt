package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableState

import com.lanrilia.player.core.model.Episode

import xepjrbw.ulov_2

/**
 * Always starts the episode and then hides the panel, with no key checks.
 */
internal class PlayEpisodeAction(private val viewModel: SeriesPlayerViewModel, private val ep: Episode, private val showEpisodes: MutableState<Boolean>) : ulov_2 {
    override fun invoke() {
        viewModel.playEpisode(ep.id)
        showEpisodes.value = false
    }
}
