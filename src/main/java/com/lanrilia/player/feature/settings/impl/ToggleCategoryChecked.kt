/*
 * Switch change handler that makes the same toggleCategory call as ToggleCategory. The checked
 * value it receives is not passed on; only the tab read at click time and the category id are.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

import com.lanrilia.player.core.model.Category

internal class ToggleCategoryChecked(
    private val viewModel: SettingsViewModel,
    private val category: Category,
    private val selectedTab: MutableState<String>
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        viewModel.toggleCategory(selectedTab.value, category.id)
    }
}
