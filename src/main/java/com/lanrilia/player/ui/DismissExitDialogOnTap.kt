/*
 * Watches for taps in this pointer scope and closes the exit dialog on each one via DismissOnTap.
 */
package com.lanrilia.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.dismissExitDialogOnTap(showExitDialog: MutableState<Boolean>) {
    detectTapGestures(onTap = DismissOnTap(showExitDialog))
}
