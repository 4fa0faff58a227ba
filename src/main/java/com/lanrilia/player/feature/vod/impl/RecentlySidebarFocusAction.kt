/*
 * Focus handler for the Recently Watched row, which passes sidebar index 1 where the Favorites row
 * passes 0.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Selects Recently Watched on focus and reports sidebar item 1 as focused. */
internal class RecentlySidebarFocusAction(
    private val onCategorySelected: (String) -> Unit,
    private val sidebarCenterPosition: Int,
    private val sidebarScope: CoroutineScope,
    private val sidebarListState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        onCategorySelected("recently")
        // Runs after the category change and passes along the stored center position, scope and
        // list state unchanged.
        onSidebarItemFocused(sidebarCenterPosition, sidebarScope, sidebarListState, 1)
    }
}
