package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import com.lanrilia.player.core.model.VodStream

/**
 * Content of one movie-search grid cell: a poster card that opens the movie
 * on click and records its index when focused.
 */
internal class SearchResultItemContent(
    private val searchStreams: List<VodStream>,
    private val watchProgress: Map<Int, Float>,
    private val onMovieClick: (Int) -> Unit,
    private val searchFocusedIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope, index: Int) {
        val stream = searchStreams[index]
        // A stream with no recorded progress is shown as unwatched, 0f.
        val progress = watchProgress[stream.id] ?: 0f
        // remember(index) keeps the same focus callback across recompositions until this cell's
        // index changes.
        MoviePosterCard(
            movie = stream,
            watchProgress = progress,
            onClick = { onMovieClick(stream.id) },
            onFocused = remember(index) { { searchFocusedIndex.intValue = index } },
        )
    }
}
