/*
 * Draws one episode row of a lazy list by index and wires its click to onEpisodeClick.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester

import com.lanrilia.player.core.model.Episode

import androidx.compose.ui.focus.FocusRequester

import androidx.compose.foundation.lazy.LazyItemScope

private class EpisodeItemContent(
    private val episodes: List<Episode>,
    private val firstEpFocusRequester: FocusRequester,
    private val onEpisodeClick: (Int, Int) -> Unit,
    private val seriesId: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val episode = episodes[index]
        // Only index 0 gets firstEpFocusRequester, so requesting that focus lands on the first
        // episode. A click passes the seriesId along with this episode's id.
        EpRow(
            ep = episode,
            onClick = { onEpisodeClick(seriesId, episode.id) },
            modifier = if (index == 0) Modifier.focusRequester(firstEpFocusRequester) else Modifier,
        )
    }
}
