/*
 * Renders the fixed Latest Movies sidebar entry, which is marked selected when the highlighted key
 * hl equals "latest". Clicking or focusing the entry selects "latest", and focusing also passes
 * the sidebar position data and latestIndex to onSidebarItemFocused. The last callback forwards
 * the grid scope, grid state, focus requesters and return index to focusFirstMovie.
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
internal fun LazyItemScope.LatestItem(
    hl: String,
    categoryItemFocusRequester: FocusRequester,
    onCategorySelected: (String) -> Unit,
    latestIndex: Int,
    sidebarCenterPosition: Int,
    sidebarScope: CoroutineScope,
    sidebarListState: LazyListState,
    gridScope: CoroutineScope,
    gridState: LazyGridState,
    returnFocusRequester: FocusRequester,
    firstMovieFocus: FocusRequester,
    returnFocusIndex: MutableIntState
) {
    val isSelected = hl == "latest"
    // This entry attaches categoryItemFocusRequester only while hl is "latest". The click lambda
    // is remembered per onCategorySelected, while the focus lambda and the final lambda are
    // rebuilt on each recomposition.
    SidebarItem(
        "Latest Movies",
        100,
        null,
        isSelected,
        false,
        if (hl == "latest") Modifier.focusRequester(categoryItemFocusRequester) else Modifier,
        remember(onCategorySelected) { { onCategorySelected("latest") } },
        null,
        {
            onCategorySelected("latest")
            onSidebarItemFocused(sidebarCenterPosition, sidebarScope, sidebarListState, latestIndex)
        },
        { focusFirstMovie(gridScope, gridState, returnFocusRequester, firstMovieFocus, returnFocusIndex) }
    )
}
