/*
 * Groups one series' details and seasons with episode lists keyed by string.
 */
package com.lanrilia.player.core.model

data class SeriesInfo(
    val details: SeriesDetails,
    val seasons: List<Season>,
    val episodes: Map<String, List<Episode>>
)
