package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class ConfirmPinAction(
    private val viewModel: SettingsViewModel,
    private val oldCode: MutableState<String>,
    private val newCode: MutableState<String>,
    private val errorMsg: MutableState<String>,
    private val confirmCode: MutableState<String>,
    private val showParentalDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The old PIN must match the stored one before anything else is checked. Length comes
        // next, so a short PIN reports that error even when the codes differ.
        if (oldCode.value != viewModel.parentalPin.value) {
            errorMsg.value = "Old PIN is incorrect"
        } else if (newCode.value.length < 4) {
            errorMsg.value = "PIN must be at least 4 digits"
        } else if (newCode.value != confirmCode.value) {
            errorMsg.value = "New code and confirm code don't match"
        } else {
            // The dialog closes only when all checks pass; errorMsg is not cleared here.
            viewModel.setParentalPin(newCode.value)
            showParentalDialog.value = false
        }
    }
}
