/*
 * Draws one search-result grid cell: it takes the series at the index and its watch progress, then
 * passes both to SeriesPosterCard with click and focus callbacks.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import com.lanrilia.player.core.model.Series

@Composable
internal fun LazyGridItemScope.SearchResultItemContent(
    items: List<Series>,
    index: Int,
    watchProgress: Map<Int, Float>,
    searchFocusedIndex: MutableIntState,
    onSeriesClick: (Int) -> Unit,
) {
    // The index must lie within items, or this lookup throws.
    val series = items[index]
    // A series with no entry in the map shows no progress: id 7 missing from watchProgress gives
    // 0f.
    val progress = watchProgress[series.id] ?: 0f
    val onClick = SeriesClickAction(onSeriesClick, series)
    // Focus callback is kept across recompositions until the item index changes
    val onFocus = remember(index) { SearchResultFocusAction(index, searchFocusedIndex) }
    SeriesPosterCard(
        series = series,
        progress = progress,
        onClick = onClick,
        onFocus = onFocus
    )
}
