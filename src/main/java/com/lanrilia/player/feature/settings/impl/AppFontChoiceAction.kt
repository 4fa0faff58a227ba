/*
 * Handles a font pick: invoke hands the key to the view model, then clears the dialog's visibility
 * flag.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class AppFontChoiceAction(
    private val viewModel: SettingsViewModel,
    private val key: String,
    private val showFontDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setAppFont(key)
        showFontDialog.value = false
    }
}
