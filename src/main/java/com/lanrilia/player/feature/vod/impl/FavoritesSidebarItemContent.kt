/*
 * Draws the Favorites row of the VOD sidebar as a SidebarItem, showing the number of favorite ids
 * from the current VOD state. Its click, focus and right-key callbacks all close over constructor
 * values. On focus it reports this row's position to onSidebarItemFocused, using the shared
 * sidebar scope, list state and center position. On right it passes the grid scope, grid state,
 * return focus requester, first movie requester and return index to focusFirstMovie.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the Favorites entry in the VOD sidebar list: selects the
 * favorites category on click or focus and moves focus to the first movie
 * on right.
 */
internal class FavoritesSidebarItemContent(
    private val uiState: VodUiState,
    private val selectedCategory: String?,
    private val categoryItemFocusRequester: FocusRequester,
    private val onCategorySelected: (String) -> Unit,
    private val sidebarCenterPosition: Int,
    private val sidebarScope: CoroutineScope,
    private val sidebarListState: LazyListState,
    private val gridScope: CoroutineScope,
    private val gridState: LazyGridState,
    private val returnFocusRequester: FocusRequester,
    private val firstMovieFocus: FocusRequester,
    private val returnFocusIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The cast requires uiState to be VodUiState.Success whenever this composes; any other
        // state throws ClassCastException.
        val favoritesCount = (uiState as VodUiState.Success).favoriteIds.size
        val isFavoritesSelected = selectedCategory == "favorites"
        var categoryItemModifier: Modifier = Modifier
        // Only the selected row carries categoryItemFocusRequester, so requesting focus on it
        // reaches Favorites only while Favorites is the selected category.
        if (isFavoritesSelected) {
            categoryItemModifier = categoryItemModifier.focusRequester(categoryItemFocusRequester)
        }
        // The "favorites" key must match the comparison above, and 0 is this row's sidebar index.
        SidebarItem(
            label = "❤️ Favorites",
            count = favoritesCount,
            isSelected = isFavoritesSelected,
            modifier = categoryItemModifier,
            onClick = { onCategorySelected("favorites") },
            onFocused = {
                onCategorySelected("favorites")
                onSidebarItemFocused(sidebarCenterPosition, sidebarScope, sidebarListState, 0)
            },
            onRight = {
                focusFirstMovie(gridScope, gridState, returnFocusRequester, firstMovieFocus, returnFocusIndex)
            },
        )
    }
}
