/*
 * Row click handler that reads the selected tab when clicked, not when built, and passes it with
 * the category id to the view model's toggleCategory.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

import com.lanrilia.player.core.model.Category

internal class ToggleCategory(
    private val viewModel: SettingsViewModel,
    private val category: Category,
    private val selectedTab: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleCategory(selectedTab.value, category.id)
    }
}
