/*
 * A pill-shaped chip that takes focus and clicks, with its colors chosen from its selected and
 * focused state.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AppBackground
import com.lanrilia.player.core.designsystem.theme.GlassBorder
import com.lanrilia.player.core.designsystem.theme.GlassCard
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.TextWhite

/**
 * Selected chips are gold with dark text; the focused chip gets a white border.
 */
@Composable
fun CategoryChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One remembered source feeds focusable, clickable and the focus state, so focus changes
    // recolor the border; remember keeps the source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The value is a percent per corner, so 50 gives fully round ends: a 36dp-tall chip gets 18dp
    // radii.
    val shape = RoundedCornerShape(50)
    // Clip comes before background so the fill follows the pill, and padding comes last so the
    // whole padded area takes clicks. With indication null there is no ripple, so the border and
    // colors are the only feedback.
    Box(
        modifier = modifier
            .clip(shape)
            .background(if (selected) AccentGold else GlassCard)
            .border(2.dp, if (isFocused) TextWhite else GlassBorder, shape)
            .focusable(interactionSource = interactionSource)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // maxLines 1 with the default overflow clips a long label rather than wrapping it.
        Text(
            text = label,
            color = if (selected) AppBackground else TextWhite,
            fontSize = 14.sp,
            fontFamily = LocalAppFont.current,
            maxLines = 1,
        )
    }
}
