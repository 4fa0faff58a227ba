/*
 * A focus callback for the sidebar's favorites row, binding the category callback and the
 * sidebar's scroll pieces for later calls.
 */
package com.lanrilia.player.feature.series.impl

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState

/**
 * Selects favorites first, then reports sidebar position 0 through onSidebarItemFocused.
 */
internal class FavoritesFocusAction(private val onCategorySelected: (String) -> Unit, private val sidebarCenterPosition: Int, private val sidebarScope: CoroutineScope, private val sidebarListState: LazyListState) : () -> Unit {
    /**
     * The index 0 is a constant here, not taken from any list.
     */
    override fun invoke() { onCategorySelected("favorites"); onSidebarItemFocused(sidebarCenterPosition, sidebarScope, sidebarListState, 0) }
}
