/*
 * Wraps one sidebar row's values in a no-argument callback that selects the category unless it is
 * locked and then scrolls the sidebar toward the row's global index.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.LazyListState

import com.lanrilia.player.core.model.Category

import kotlinx.coroutines.CoroutineScope

internal class CategorySidebarFocusAction(
    private val isLocked: Boolean,
    private val onCategorySelected: Function1<String, Unit>,
    private val cat: Category,
    private val globalIndex: Int,
    private val sidebarCenterPosition: Int,
    private val sidebarScope: CoroutineScope,
    private val sidebarListState: LazyListState
) : Function0<Unit> {
    override fun invoke() {
        // A locked category is not selected here, but the sidebar still scrolls to globalIndex.
        if (!isLocked) onCategorySelected(cat.id)
        // The sidebar scrolls to globalIndex minus sidebarCenterPosition, floored at zero, so the
        // row lands near mid-list.
        onSidebarItemFocused(sidebarCenterPosition, sidebarScope, sidebarListState, globalIndex)
    }
}
