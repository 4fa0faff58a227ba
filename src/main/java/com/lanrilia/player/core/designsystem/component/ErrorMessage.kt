/*
 * Renders one red error message that fills the space it is given.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.AppBackground
import com.lanrilia.player.core.designsystem.theme.LocalAppFont

/**
 * Full-screen error text, centred on the app background.
 */
@Composable
fun ErrorMessage(
    message: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so any size or padding it sets applies outside the
    // background.
    Box(
        modifier = modifier.fillMaxSize().background(AppBackground),
        contentAlignment = Alignment.Center,
    ) {
        // The 32dp padding keeps wrapped lines off the edges, and TextAlign.Center centres each
        // line, not just the block.
        Text(
            text = message,
            color = AccentRed,
            fontSize = 16.sp,
            fontFamily = LocalAppFont.current,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(32.dp),
        )
    }
}
