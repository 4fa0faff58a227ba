/*
 * Handles a live aspect-ratio pick: invoke sends the value to the view model, then clears the
 * dialog's visibility flag.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class AspectRatioChoiceAction(
    private val viewModel: SettingsViewModel,
    private val value: String,
    private val showAspectRatioDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setLiveAspectRatio(value)
        showAspectRatioDialog.value = false
    }
}
