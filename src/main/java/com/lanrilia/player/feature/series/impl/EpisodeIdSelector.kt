package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Episode

/**
 * Uses the episode id as the item key, so index must be within episodes.
 */
internal class EpisodeIdSelector(private val episodes: List<Episode>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return episodes[index].id
    }

    /** The player panel's key by episode; the bare name EpisodeIdSelector stands for it. */
    internal companion object : Function1<Episode, Any> {
        /**
         * Returns the episode id as Any, so episodes with equal ids give equal results.
         */
        override fun invoke(ep: Episode): Any = ep.id
    }
}
