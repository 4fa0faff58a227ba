package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Episode

/**
 * Uses the episode id as the item key, so index must be within episodes.
 */
private class EpisodeIdSelector(private val episodes: List<Episode>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return episodes[index].id
    }
}
