/*
 * Draws a pill-shaped text button for the player overlay whose colors follow focus, with a click
 * handler that does nothing by default.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.LocalAppFont

/**
 * Default onClick, so the button still takes focus and clicks without any action.
 */
private object OverlayPillButtonAction : () -> Unit {
    override fun invoke() {
    }
}

/** A rounded button of the player overlay, gold while focused. */
@Composable
internal fun OverlayPillButton(
    label: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = OverlayPillButtonAction,
) {
    // The remembered source is also given to clickable, so the focus it emits drives the colors
    // below.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // Clip comes before background so the fill is rounded; RoundedCornerShape(50) means 50
    // percent, a full pill. With indication null, focus shows only through the color swap, and
    // padding comes last so it lies inside the clickable area.
    Text(
        label,
        color = if (focused) Color.Black else Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = LocalAppFont.current,
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(if (focused) AccentGold else Color.White.copy(alpha = 0.12f))
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 8.dp),
    )
}
