/*
 * Renders one search result as a channel row. Its number is the 1-based position padded to three
 * digits, so index 4 gives "005". The favorite and active flags come from the UI state and the
 * playing id, and a click plays the stream through PlaySearchResultAction, which also closes
 * search. Only the row at index 0 carries the focus requester, so focus can move to the first
 * result.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

// ── Search result item content ─────────────────────────────────────────────

internal class SearchResultItemContent(
    private val uiState: LiveUiState.Success,
    private val searchFirstItemFocus: FocusRequester,
    private val currentPlayingId: androidx.compose.runtime.State<Int?>,
    private val viewModel: LiveViewModel,
    private val isSearchMode: MutableState<Boolean>,
    private val searchText: MutableState<String>,
    private val showOverlay: MutableState<Boolean>
) {
    /**
     * Unlike the channel rows in ChannelItemContent, these rows pass no focus-change or category
     * navigation handlers.
     */
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) = ChannelItem(
            name = uiState.streams[index].name,
            num = String.format("%03d", index + 1),
            iconUrl = uiState.streams[index].streamIcon,
            isFavorite = uiState.streams[index].id in uiState.favoriteIds,
            isActive = uiState.streams[index].id == currentPlayingId.value,
            modifier = if (index == 0) Modifier.focusRequester(searchFirstItemFocus)
            else Modifier,
            onClick = PlaySearchResultAction(
                viewModel, uiState.streams[index], isSearchMode, searchText, showOverlay
            ),
            onFavoriteToggle = ToggleFavoriteAction(viewModel, uiState.streams[index])
        )
}
