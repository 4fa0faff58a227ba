/*
 * Renders the pinned "latest" row of the series sidebar as a SidebarItem and wires its callbacks
 * to shared helpers. Clicking or focusing the row selects the "latest" id, and focusing also calls
 * onSidebarItemFocused with latestIndex and sidebarCenterPosition to scroll the sidebar. Pressing
 * right calls focusFirstSeries with the grid scope, grid state and return-focus holders so focus
 * moves into the series grid. Whether the row shows as selected comes from hl, so the caller must
 * pass the currently highlighted id.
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
 * Pinned "Latest Series" sidebar row. Takes the category focus requester
 * while selected.
 */
internal class LatestSidebarItem(
    private val hl: String,
    private val categoryItemFocusRequester: FocusRequester,
    private val onCategorySelected: (String) -> Unit,
    private val latestIndex: Int,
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
        // The row counts as selected only when hl is exactly "latest", the same id this row passes
        // to onCategorySelected.
        val isSelected = hl == "latest"
        var modifier: Modifier = Modifier
        // Only the selected row gets categoryItemFocusRequester, so a request on that requester
        // reaches this row only while "latest" is highlighted.
        if (isSelected) modifier = modifier.focusRequester(categoryItemFocusRequester)
        // The count is the fixed 100 rather than a value from state. onClick is remembered with
        // onCategorySelected as its key, so it stays the same lambda until that callback changes.
        com.lanrilia.player.feature.series.impl.SidebarItem(
            name       = "Latest Series",
            count      = 100,
            isSelected = isSelected,
            onClick    = remember(onCategorySelected) { { onCategorySelected("latest") } },
            onFocused  = {
                onCategorySelected("latest")
                onSidebarItemFocused(sidebarCenterPosition, sidebarScope, sidebarListState, latestIndex)
            },
            onRight = {
                focusFirstSeries(gridScope, gridState, returnFocusRequester, firstSeriesFocus, returnFocusIndex)
            },
            modifier = modifier,
        )
    }
}
