package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Episode

internal object EpisodeIdSelector : Function1<Episode, Any> {
    /**
     * Returns the episode id as Any, so episodes with equal ids give equal results.
     */
    override fun invoke(ep: Episode): Any = ep.id
}
