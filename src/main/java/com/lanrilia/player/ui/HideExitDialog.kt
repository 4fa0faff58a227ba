/*
 * Hides the exit dialog by writing false into the shared state it holds.
 */
package com.lanrilia.player.ui

import androidx.compose.runtime.MutableState

internal class HideExitDialog(private val showExitDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showExitDialog.value = false
    }
}
