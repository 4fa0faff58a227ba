/*
 * Sets the shared exit-dialog state to false, so anything reading it hides the dialog.
 */
package com.lanrilia.player.ui

import androidx.compose.runtime.MutableState

internal class HideExitDialogAgain(private val showExitDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showExitDialog.value = false
    }
}
