package com.lanrilia.player.feature.live.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.CoroutineScope

// ── Channel list item content (captures LiveUiState properties) ────────────

internal class ChannelItemContent(
    private val uiState: LiveUiState.Success,
    private val channelItemFocusRequester: FocusRequester,
    private val currentPlayingId: androidx.compose.runtime.State<Int?>,
    private val pendingFocusChannelIndex: MutableState<Int>,
    private val viewModel: LiveViewModel,
    private val showOverlay: MutableState<Boolean>,
    private val chCenterPos: Int,
    private val chScope: CoroutineScope,
    private val chListState: androidx.compose.foundation.lazy.LazyListState,
    private val lastFocusedChannelIndex: MutableState<Int>,
    private val catCenterPos: Int,
    private val catListState: androidx.compose.foundation.lazy.LazyListState,
    private val categoryItemFocusRequester: FocusRequester,
    private val onChannelClick: (Int) -> Unit,
) {
    /**
     * Numbers are the 1-based list position padded to three digits: index 0 gives "001" and index
     * 41 gives "042"; from index 999 on they grow to four digits. Only the row whose index equals
     * pendingFocusChannelIndex gets the focus requester, so at most one row holds it. A null
     * playing id marks no row active. A click on the active row opens that channel in the live player.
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
            modifier = if (index == pendingFocusChannelIndex.value)
                Modifier.focusRequester(channelItemFocusRequester)
            else Modifier,
            onClick = if (uiState.streams[index].id == currentPlayingId.value) ({ onChannelClick(uiState.streams[index].id) })
                else PlayChannelAction(viewModel, uiState.streams[index], showOverlay),
            onFavoriteToggle = ToggleFavoriteAction(viewModel, uiState.streams[index]),
            onFocusChange = ChannelFocusAction(
                index, chCenterPos, chScope, chListState, lastFocusedChannelIndex
            ),
            onNavigateToCategories = FocusBackToCategoryAction(
                chScope, uiState, catCenterPos, catListState, categoryItemFocusRequester
            )
        )
}
