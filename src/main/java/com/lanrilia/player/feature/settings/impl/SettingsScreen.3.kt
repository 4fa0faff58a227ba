package com.lanrilia.player.feature.settings.impl

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanrilia.player.core.designsystem.theme.AccentPurple
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.LocalAppFont

import drw.gtseqnp_2

import wsrphwe.hxskdi_2

@Composable
private fun SettingNode(
    title: String,
    icon: ImageVector,
    isDanger: Boolean = false,
    onClick: () -> Unit,
) {
    // One source is shared by clickable and focusable below, so the focus that drives every visual
    // here comes from the card itself.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val accentColor = if (isDanger) AccentRed else AccentPurple
    // Breathing pulse for unfocused border
    val infinite = rememberInfiniteTransition(label = "breathe_$title")
    val breatheAlpha by infinite.animateFloat(
        initialValue = 0.12f, targetValue = 0.28f,
        animationSpec = infiniteRepeatable(
            tween(1800, easing = gtseqnp_2.vdb),
            RepeatMode.Reverse,
        ),
        label = "breathe",
    )
    // Click flash state
    var clickTrigger by remember { mutableStateOf(0) }
    val clickScale = remember { Animatable(1f) }
    val clickAlpha = remember { Animatable(0f) }
    // Keyed on clickTrigger, so each click cancels a running flash and restarts it from the start.
    // The > 0 check skips the first composition. The two animateTo calls run one after the other:
    // the ring grows for 600 ms at alpha 0.6, then fades for another 600 ms.
    LaunchedEffect(clickTrigger) {
        if (clickTrigger > 0) {
            clickScale.snapTo(1f)
            clickAlpha.snapTo(0.6f)
            clickScale.animateTo(1.8f, tween(600))
            clickAlpha.animateTo(0f, tween(600))
        }
    }
    // Scale animation 1.0 → 1.1 on focus
    val focusScale by animateFloatAsState(
        targetValue = if (focused) 1.1f else 1.0f,
        animationSpec = tween(300),
        label = "focusScale",
    )
    // Fill and border color: accent on focus, breathing white border when unfocused
    val backgroundColor = if (focused) accentColor else Color.Transparent
    // When unfocused, alpha swings between 0.12 and 0.28, taking 1800 ms each way.
    val borderColor = if (focused) accentColor else Color.White.copy(alpha = breatheAlpha)
    // Icon color per-state
    val iconTint = when {
        // On a focused card the icon sits on the accent fill: white on red, near-black on purple.
        focused && isDanger -> Color.White
        focused -> Color(0xFF111111)
        isDanger -> AccentRed
        else -> Color.White
    }

    Column(
        modifier = Modifier.width(95.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Scale changes drawing, not layout. Focused, this box draws at 85 × 1.1 = 93.5 dp, inside
        // the 95 dp column. The click ring reaches 70 × 1.8 = 126 dp and draws past the box.
        Box(
            modifier = Modifier
                .size(85.dp)
                .scale(focusScale),
            contentAlignment = Alignment.Center,
        ) {
            // Ring ripple behind the card on click
            Box(
                modifier = Modifier
                    .size(70.dp)
                    .scale(clickScale.value)
                    .border(2.dp, accentColor.copy(alpha = clickAlpha.value), CircleShape),
            )
            // Faint static ring around the card
            Box(
                modifier = Modifier
                    .size(70.dp)
                    .scale(1.2f)
                    .border(1.dp, Color.White.copy(alpha = 0.06f), CircleShape),
            )
            // The clip comes first, so the rectangular fill is cut to a circle. Turning off the
            // indication leaves the click ring as the only press feedback.
            Box(
                modifier = Modifier
                    .size(70.dp)
                    .clip(CircleShape)
                    .background(backgroundColor, RectangleShape)
                    .border(2.dp, borderColor, CircleShape)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        clickTrigger++ // trigger ring ripple on every click
                        onClick()
                    }
                    .focusable(interactionSource = interactionSource),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = title,
                    modifier = Modifier.size(28.dp),
                    tint = iconTint,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Two lines of 14 sp cap the label at 28 sp tall, wrapped within the 95 dp width.
        Text(
            text = title,
            color = if (focused) accentColor else Color.White,
            fontSize = 12.sp,
            fontWeight = hxskdi_2.qceiqfx,
            fontFamily = LocalAppFont.current,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
            maxLines = 2,
        )
    }
}
