/*
 * Renders the pinned "recently" row of the series sidebar, which shows how many recently watched
 * series the loaded state holds. Clicking or focusing the row selects the "recently" id, and
 * focusing also scrolls the sidebar around index 1. Pressing right calls focusFirstSeries to move
 * focus into the series grid. The row reads uiState directly, so it may only be composed while the
 * series state is loaded.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Pinned "🕐 Recently" sidebar row (index 1). Shows the number of recently
 * watched series and takes the category focus requester while selected.
 */
internal class RecentlySidebarItem(
    private val uiState: SeriesUiState,
    private val hl: String,
    private val categoryItemFocusRequester: FocusRequester,
    private val onCategorySelected: (String) -> Unit,
    private val sidebarCenterPosition: Int,
    private val sidebarScope: CoroutineScope,
    private val sidebarListState: androidx.compose.foundation.lazy.LazyListState,
    private val gridScope: CoroutineScope,
    private val gridState: androidx.compose.foundation.lazy.grid.LazyGridState,
    private val returnFocusRequester: FocusRequester,
    private val firstSeriesFocus: FocusRequester,
    private val returnFocusIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The cast requires uiState to be SeriesUiState.Success, and any other state throws
        // ClassCastException during composition. The count is the number of recently watched ids,
        // so three ids show 3.
        val size = (uiState as SeriesUiState.Success).recentlyWatchedIds.size
        val isSelected = hl == "recently"
        var modifier: Modifier = Modifier
        // As with the other pinned rows, categoryItemFocusRequester is attached only while hl
        // equals "recently".
        if (isSelected) modifier = modifier.focusRequester(categoryItemFocusRequester)
        // The sidebar index is the literal 1 rather than a parameter, so this row must stay at
        // position 1 of the sidebar list for the focus scroll to target it.
        com.lanrilia.player.feature.series.impl.SidebarItem(
            name       = "🕐 Recently",
            count      = size,
            isSelected = isSelected,
            onClick    = remember(onCategorySelected) { { onCategorySelected("recently") } },
            onFocused  = {
                onCategorySelected("recently")
                onSidebarItemFocused(sidebarCenterPosition, sidebarScope, sidebarListState, 1)
            },
            onRight = {
                focusFirstSeries(gridScope, gridState, returnFocusRequester, firstSeriesFocus, returnFocusIndex)
            },
            modifier = modifier,
        )
    }
}
