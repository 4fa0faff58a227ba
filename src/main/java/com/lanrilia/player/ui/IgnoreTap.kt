/*
 * Tap callback that accepts any offset and does nothing with it.
 */
package com.lanrilia.player.ui

import androidx.compose.ui.geometry.Offset

internal object IgnoreTap : (Offset) -> Unit {
    override fun invoke(offset: Offset) = Unit
}
