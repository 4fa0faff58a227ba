/*
 * Draws the fixed Favorites row of the series sidebar. Its count is the size of favoriteIds, and
 * it becomes selected and takes the focus requester when the highlighted id is "favorites". Its
 * click selects that id, and its right key moves focus into the series grid through
 * FocusFirstSeriesAction.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.FavoritesSidebarItem(uiState: SeriesUiState, hl: String, categoryItemFocusRequester: FocusRequester, onCategorySelected: (String) -> Unit, sidebarCenterPosition: Int, sidebarScope: CoroutineScope, sidebarListState: LazyListState, gridScope: CoroutineScope, gridState: LazyGridState, returnFocusRequester: FocusRequester, firstSeriesFocus: FocusRequester, returnFocusIndex: MutableIntState) {
    // Throws ClassCastException unless the state is Success, so the row is rendered only for that
    // state.
    val successState = uiState as SeriesUiState.Success
    val total = successState.favoriteIds.size
    // hl is compared with the same "favorites" id that FavoritesClickAction passes to
    // onCategorySelected.
    val isSelected = hl == "favorites"
    // Always equal to isSelected, since both test hl the same way.
    val hasFocus = hl == "favorites"
    // The focus requester is only attached to the highlighted category
    var itemModifier: Modifier = Modifier
    if (hasFocus) {
        itemModifier = itemModifier.focusRequester(categoryItemFocusRequester)
    }
    // Remembered per onCategorySelected, while onFocused and onRight are rebuilt on every
    // recomposition.
    val onClick = remember(onCategorySelected) { FavoritesClickAction(onCategorySelected) }
    // The count is the number of ids, so three favorites show 3.
    SidebarItem(
        name = "❤️ Favorites",
        count = total,
        isSelected = isSelected,
        modifier = itemModifier,
        onClick = onClick,
        onFocused = FavoritesFocusAction(onCategorySelected, sidebarCenterPosition, sidebarScope, sidebarListState),
        onRight = FocusFirstSeriesAction(gridScope, gridState, returnFocusRequester, firstSeriesFocus, returnFocusIndex)
    )
}
