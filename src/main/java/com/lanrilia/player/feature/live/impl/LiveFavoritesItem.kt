/*
 * Adds one item for the favorites category to a lazy list, drawn as an EpgMenuItem. The item's
 * click, focus-change and right-arrow callbacks go to LiveFavoritesClick,
 * LiveCategoryFavoritesFocus and LiveChannelFocusFirst. Selecting favorites, centring the category
 * list and jumping into the channel list therefore happen in those functions, and this item only
 * wires them up. The category focus requester is attached only while favorites is the highlighted
 * category.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import kotlinx.coroutines.CoroutineScope

/** Favorites entry at the top of the category list. */
fun LazyListScope.LiveFavoritesItem(
    highlightedId: String,
    categoryItemFocusRequester: FocusRequester,
    onCategorySelected: (String) -> Unit,
    showOverlay: MutableState<Boolean>,
    catCenterPos: Int,
    catScope: CoroutineScope,
    catListState: LazyListState,
    chScope: CoroutineScope,
    uiState: LiveUiState.Success,
    chCenterPos: Int,
    chListState: LazyListState,
    channelItemFocusRequester: FocusRequester,
    lastFocusedChannelIndex: MutableState<Int>,
    pendingFocusChannelIndex: MutableState<Int>,
) {
    // ── FAVORITES ─────────────────────────────────────────────────────────
    item {
        // True only while favorites is the highlighted category.
        val isHighlighted = highlightedId == "favorites"
        // The requester goes on this item only when highlightedId equals "favorites", so a request
        // on categoryItemFocusRequester lands here only then. The onFocusChanged lambda takes no
        // focus state and selects favorites whenever it is invoked.
        EpgMenuItem(
            label             = "❤️ Favorites",
            isSelected        = isHighlighted,
            modifier          = Modifier
                .then(
                    if (isHighlighted) Modifier.focusRequester(categoryItemFocusRequester)
                    else Modifier
                ),
            onClick           = { LiveFavoritesClick(onCategorySelected, showOverlay) },
            onFocusChanged    = { LiveCategoryFavoritesFocus(onCategorySelected, catCenterPos, catScope, catListState) },
            onArrowRightFocus = { LiveChannelFocusFirst(chScope, uiState, chCenterPos, chListState, channelItemFocusRequester, lastFocusedChannelIndex, pendingFocusChannelIndex) }
        )
    }
}
