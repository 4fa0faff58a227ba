/*
 * Turns a grid index into the id of the series stored at that position.
 */
package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Series

// ── Series grid helper functions ───────────────────────────────────────────────

internal class SeriesIdAt(
    private val uniqueSeries: List<Series>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = uniqueSeries[index].id
}
