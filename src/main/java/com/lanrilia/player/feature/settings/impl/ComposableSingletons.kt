package com.lanrilia.player.feature.settings.impl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.lanrilia.player.core.designsystem.theme.AccentCyan
import com.lanrilia.player.core.designsystem.theme.LocalAppFont

// Faint, centered row of dots used as a separator
internal val `lambda-1`: @Composable () -> Unit = {
    Text("• • • •", textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = 0.15f))
}

/**
 * Identical to lambda-1: full-width, centered dots at 15% foreground alpha.
 */
internal val `lambda-2`: @Composable () -> Unit = {
    Text("• • • •", textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = 0.15f))
}

/**
 * Third copy of the same separator; change all three together to keep them matching.
 */
internal val `lambda-3`: @Composable () -> Unit = {
    Text("• • • •", textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = 0.15f))
}

/**
 * Cyan Close label in the app font; the RowScope receiver restricts it to row-scoped slots.
 */
internal val `lambda-4`: @Composable RowScope.() -> Unit = {
    Text(text = "Close", color = AccentCyan, fontFamily = LocalAppFont.current)
}

/**
 * Same styling as lambda-4, with a Done label.
 */
internal val `lambda-5`: @Composable RowScope.() -> Unit = {
    Text(text = "Done", color = AccentCyan, fontFamily = LocalAppFont.current)
}
