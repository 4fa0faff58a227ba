/*
 * Renders a rounded translucent card that smoothly enlarges while it holds focus and calls onClick
 * when activated. One interaction source feeds both the focusable and clickable modifiers, and its
 * focus state drives an animated scale applied to the whole card.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanrilia.player.core.designsystem.theme.GlassBorder
import com.lanrilia.player.core.designsystem.theme.GlassCard

@Composable
fun GlassCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 30.dp,
    scaleOnFocus: Float = 1.08f,
    content: @Composable () -> Unit
) {
    // Remembered so the same source survives recomposition, and shared so focus from either
    // modifier reaches collectIsFocusedAsState.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // With the default 1.08, gaining focus animates the card to 108% of its size, and losing focus
    // returns it to 1.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) scaleOnFocus else 1f,
        label = "glass_scale"
    )
    val shape = RoundedCornerShape(cornerRadius)
    // Scale comes first, so the clipped and bordered shape grows as one unit; indication is null,
    // so the scale is the only visual feedback.
    Box(
        modifier = modifier
            .scale(scale)
            .clip(shape)
            .background(GlassCard)
            .border(1.dp, GlassBorder, shape)
            .focusable(interactionSource = interactionSource)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        content = { content() }
    )
}
