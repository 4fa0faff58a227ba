/*
 * Renders the Recently sidebar entry, which shows how many recently watched ids the success state
 * holds and is marked selected when hl is "recently". A click goes through a remembered
 * RecentlySidebarCategoryAction, and focus goes through a RecentlySidebarFocusAction built with
 * the sidebar position data. The last callback forwards the grid and focus state to
 * focusFirstMovie.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import kotlinx.coroutines.CoroutineScope

@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
internal fun LazyItemScope.RecentlyItem(
    uiState: VodUiState,
    hl: String,
    categoryItemFocusRequester: FocusRequester,
    onCategorySelected: (String) -> Unit,
    sidebarCenterPosition: Int,
    sidebarScope: CoroutineScope,
    sidebarListState: LazyListState,
    gridScope: CoroutineScope,
    gridState: LazyGridState,
    returnFocusRequester: FocusRequester,
    firstMovieFocus: FocusRequester,
    returnFocusIndex: MutableIntState
) {
    // The cast requires uiState to be VodUiState.Success, and any other state throws
    // ClassCastException here. This item must therefore only be emitted once that state is
    // present.
    val recentCount = (uiState as VodUiState.Success).recentlyWatchedIds.size
    val isRecentSelected = hl == "recently"
    SidebarItem(
        "\uD83D\uDD50 Recently",
        recentCount,
        null,
        isRecentSelected,
        false,
        if (hl == "recently") Modifier.focusRequester(categoryItemFocusRequester) else Modifier,
        remember(onCategorySelected) { RecentlySidebarCategoryAction(onCategorySelected) },
        null,
        RecentlySidebarFocusAction(onCategorySelected, sidebarCenterPosition, sidebarScope, sidebarListState),
        { focusFirstMovie(gridScope, gridState, returnFocusRequester, firstMovieFocus, returnFocusIndex) }
    )
}
