/*
 * Handles a loading-mode pick: invoke passes the value to the view model's mode switch, then
 * clears the dialog's visibility flag.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class LoadingModeChoiceAction(
    private val viewModel: SettingsViewModel,
    private val value: String,
    private val showLoadingModeDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.switchLoadingMode(value)
        showLoadingModeDialog.value = false
    }
}
