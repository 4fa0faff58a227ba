/*
 * Fills a lazy list with one row per category, each keyed by the category id and all sharing one
 * null content type. Row drawing is handed to a single CategoryItem, which is built from the same
 * list and hidden set.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.lanrilia.player.core.model.Category

internal class CategoryList(
    private val categories: List<Category>,
    private val hiddenSet: Set<String>,
    private val viewModel: SettingsViewModel,
    private val selectedTab: MutableState<String>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // One CategoryItem serves every row because it keeps no state for any single row.
        val item = CategoryItem(categories, hiddenSet, this.viewModel, this.selectedTab)
        // CategoryIdSelector keys every row by its category id. Duplicate
        // ids would give duplicate keys, which lazy lists reject.
        lazyListScope.items(
            categories.size,
            ItemKey(CategoryIdSelector, categories),
            ItemContentType(NoContentType, categories),
        ) { index -> item(this, index) }
    }

    companion object {
        /**
         * Reading the value during composition subscribes the caller to focus changes.
         */
        fun isFocused(state: State<Boolean>): Boolean = state.value
    }
}
