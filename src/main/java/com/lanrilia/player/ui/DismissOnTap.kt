/*
 * Tap handler that ignores where the tap landed and sets the shared exit-dialog state to false.
 */
package com.lanrilia.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class DismissOnTap(private val showExitDialog: MutableState<Boolean>) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        showExitDialog.value = false
    }
}
