package com.lanrilia.player.feature.settings.impl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.LocalAppFont

// Faint, centered row of dots used as a separator
internal val oldPinPlaceholder: @Composable () -> Unit = {
    Text("• • • •", textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = 0.15f))
}

/**
 * Identical to oldPinPlaceholder: full-width, centered dots at 15% foreground alpha.
 */
internal val newPinPlaceholder: @Composable () -> Unit = {
    Text("• • • •", textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = 0.15f))
}

/**
 * Third copy of the same separator; change all three together to keep them matching.
 */
internal val confirmPinPlaceholder: @Composable () -> Unit = {
    Text("• • • •", textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = 0.15f))
}

/**
 * Gold Close label in the app font; the RowScope receiver restricts it to row-scoped slots.
 */
internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Close", color = AccentGold, fontFamily = LocalAppFont.current)
}

/**
 * Same styling as closeButtonLabel, with a Done label.
 */
internal val doneButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Done", color = AccentGold, fontFamily = LocalAppFont.current)
}
