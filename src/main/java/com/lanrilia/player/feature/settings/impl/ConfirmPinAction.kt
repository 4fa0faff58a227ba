package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class ConfirmPinAction(
    private val viewModel: SettingsViewModel,
    private val newCode: MutableState<String>,
    private val errorMsg: MutableState<String>,
    private val confirmCode: MutableState<String>,
    private val showParentalDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Length is checked first, so a short PIN reports that error even when the codes differ.
        if (newCode.value.length < 4) {
            errorMsg.value = "PIN must be at least 4 digits"
        } else if (newCode.value != confirmCode.value) {
            errorMsg.value = "New code and confirm code don't match"
        } else {
            // The dialog closes only when both checks pass; errorMsg is not cleared here.
            viewModel.setParentalPin(newCode.value)
            showParentalDialog.value = false
        }
    }
}
