package com.lanrilia.player.ui

import androidx.compose.runtime.MutableState
import zhvnmllp.lls_2

internal class DismissOnTap(private val showExitDialog: MutableState<Boolean>) : (lls_2) -> Unit {
    override fun invoke(offset: lls_2) {
        // The tap position is ignored; any tap closes the exit dialog.
        showExitDialog.value = false
    }
}
