package com.lanrilia.player.feature.settings.impl

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.lanrilia.player.core.model.Category

/**
 * Lazy list content for the category settings. Each entry renders through CategoryItem.
 */
internal class CategoryList(
    private val categories: List<Category>,
    private val hiddenSet: Set<String>,
    private val viewModel: SettingsViewModel,
    private val selectedTab: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val items = this.categories
        val keySelector = CategoryIdSelector
        val hiddenIds = this.hiddenSet
        val item = CategoryItem(items, hiddenIds, this.viewModel, this.selectedTab)
        // keySelector is always non-null here, so rows are always keyed by category id. Duplicate
        // ids would give duplicate keys, which lazy lists reject.
        lazyListScope.items(
            items.size,
            if (keySelector != null) ItemKey(keySelector, items) else null,
            ItemContentType(NoContentType, items),
        ) { index -> item(this, index) }
    }

    companion object {
        /**
         * Reads the focus state. CategoryItem uses it to choose the focused tint and border.
         */
        fun isExpanded(state: State<Boolean>): Boolean = state.value
    }
}
