/*
 * Supplies the grid item content for each stream index: picks which focus requester the poster
 * carries, wires its click and focus callbacks, and looks up watch progress by stream id,
 * defaulting to 0 when absent.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.lanrilia.player.core.model.VodStream

/**
 * The lambda reads returnFocusIndex during composition, so items recompose when it changes; every
 * poster is also chained with the navFr requester for its index, whatever the first modifier is.
 */
internal fun VodMovieItemContent(
    uniqueStreams: List<VodStream>,
    watchProgress: Map<Int, Float>,
    returnFocusIndex: MutableIntState,
    navFocus: Map<Int, FocusRequester>,
    onMovieClick: (Int) -> Unit,
    pendingRestore: MutableState<Boolean>,
    focusedGridIndex: MutableIntState,
    returnFocusRequester: FocusRequester,
    firstMovieFocus: FocusRequester,
): @Composable LazyGridItemScope.(Int) -> Unit = { i ->
    val currentIdx = returnFocusIndex.intValue
    val gridModifier = if (i == currentIdx) {
        // Saved poster, e.g. returnFocusIndex 5: item 5 takes returnFocusRequester so restoreFocus
        // can reach it.
        Modifier.focusRequester(returnFocusRequester)
    } else if (i == 0 && returnFocusIndex.intValue < 0) {
        // With no saved index (initially -1), item 0 takes firstMovieFocus instead.
        Modifier.focusRequester(firstMovieFocus)
    } else Modifier
    MoviePosterCard(
        movie = uniqueStreams[i],
        modifier = gridModifier
            .then(Modifier.focusRequester(navFr(navFocus, i))),
        watchProgress = watchProgress[uniqueStreams[i].id] ?: 0f,
        onClick = VodMovieClickAction(
            index = i,
            onMovieClick = onMovieClick,
            uniqueStreams = uniqueStreams,
            returnFocusIndex = returnFocusIndex,
            pendingRestore = pendingRestore,
        ),
        onFocused = remember(i) { VodFocusGridAction(i, focusedGridIndex) }
    )
}
