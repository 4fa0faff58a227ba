package com.lanrilia.player.ui

import androidx.compose.runtime.MutableState
import mddiy.ersuz_2
import teh.vdok

internal suspend fun ersuz_2.dismissExitDialogOnTap(showExitDialog: MutableState<Boolean>) {
    // Every tap goes to DismissOnTap, which clears showExitDialog regardless of position.
    vdok(DismissOnTap(showExitDialog))
}
