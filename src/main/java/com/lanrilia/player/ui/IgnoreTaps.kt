/*
 * Listens for taps in this pointer scope and hands each one to IgnoreTap, which does nothing.
 */
package com.lanrilia.player.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.ignoreTaps() {
    detectTapGestures(onTap = IgnoreTap)
}
