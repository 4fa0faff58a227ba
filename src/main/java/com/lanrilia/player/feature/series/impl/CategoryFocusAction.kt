package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Category
import kotlinx.coroutines.CoroutineScope

/**
 * onFocused for a category row. Locked rows never auto-load content
 * (no onCategorySelected), but still scroll the sidebar.
 */
internal class CategoryFocusAction(
    private val isLocked: Boolean,
    private val onCategorySelected: (String) -> Unit,
    private val cat: Category,
    private val globalIndex: Int,
    private val sidebarCenterPosition: Int,
    private val sidebarScope: CoroutineScope,
    private val sidebarListState: androidx.compose.foundation.lazy.LazyListState,
) : () -> Unit {
    /**
     * This runs on every focus move, so unlocked rows load just by being passed over. Locked rows
     * reach the PIN dialog only through a click.
     */
    override fun invoke() {
        // Locked categories only scroll, they do NOT load content
        if (!isLocked) {
            onCategorySelected(cat.id)  // Only non-locked categories auto-load
        }
        // Scroll the sidebar around this row
        onSidebarItemFocused(sidebarCenterPosition, sidebarScope, sidebarListState, globalIndex)
    }
}
