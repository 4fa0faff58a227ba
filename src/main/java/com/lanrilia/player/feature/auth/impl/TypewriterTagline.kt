/*
 * Animates a rotating tagline that types itself out, holds, erases and moves to the next line,
 * with a blinking cursor after it. Three state values feed a single LaunchedEffect keyed on all of
 * them. Each change restarts the effect, and each run does one delay and one mutation. For a
 * 10-character line, a full cycle takes 10×55 = 550 ms typing, 1500 ms hold, 10×28 = 280 ms
 * erasing and a 250 ms gap.
 */
package com.lanrilia.player.feature.auth.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.theme.OrbitronFont
import kotlinx.coroutines.delay

private const val TYPE_DELAY_MS = 55L
private const val ERASE_DELAY_MS = 28L
private const val HOLD_FULL_MS = 1_500L
private const val GAP_MS = 250L

private val TAGLINES = listOf(
    "Stream Live TV in stunning 8K 📺",
    "Binge unlimited movies, anytime 🎬🍿",
    "Watch the latest web series on demand 🎬",
    "Live sports — every match, every league ⚽🏆",
    "Catch breaking news from around the world 📰",
    "Premium entertainment, zero buffering",
    "Enjoy your favourite shows in 8K HD",
)

/** Cycles through [TAGLINES] with a typewriter type → hold → erase → next effect. */
@Composable
fun TypewriterTagline(modifier: Modifier = Modifier) {
    // Index into TAGLINES, kept in range by the modulo wrap below.
    var lineIndex by remember { mutableStateOf(0) }
    // Number of leading characters shown, from 0 to currentLine.length.
    var charCount by remember { mutableStateOf(0) }
    // Direction flag: true counts charCount up, false counts it down.
    var isTyping by remember { mutableStateOf(true) }

    val currentLine = TAGLINES[lineIndex]

    // One suspending effect drives the whole type → hold → erase → advance cycle.
    LaunchedEffect(lineIndex, charCount, isTyping) {
        if (!isTyping) {
            if (charCount > 0) {
                delay(ERASE_DELAY_MS)
                // Each decrement changes an effect key, which launches the next step.
                charCount--
            } else {
                delay(GAP_MS)
                // Wraps from the last index back to 0, since (6 + 1) % 7 = 0.
                lineIndex = (lineIndex + 1) % TAGLINES.size
                isTyping = true
            }
        } else {
            if (charCount < currentLine.length) {
                delay(TYPE_DELAY_MS)
                charCount++
            } else {
                delay(HOLD_FULL_MS)
                // Flipping the key leaves charCount at full length, so erasing starts from the
                // end.
                isTyping = false
            }
        }
    }

    Row(
        modifier = modifier.heightIn(min = 28.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // take clamps to the string length, so charCount can never over-slice.
        Text(
            text = currentLine.take(charCount),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = OrbitronFont,
                letterSpacing = 0.5.sp,
                shadow = Shadow(
                    color = Color(0x66FFD700),
                    offset = Offset(0f, 0f),
                    blurRadius = 10f,
                ),
            ),
        )
        Spacer(Modifier.width(3.dp))
        BlinkingCursor()
    }
}

/** A gold bar that blinks 500ms on / 500ms off for as long as it is composed. */
@Composable
private fun BlinkingCursor() {
    var cursorVisible by remember { mutableStateOf(true) }

    // Blinks for the composable's lifetime.
    LaunchedEffect(Unit) {
        // The loop only ends when the effect is cancelled on leaving composition, which cancels
        // the pending delay.
        while (true) {
            delay(500)
            cursorVisible = !cursorVisible
        }
    }

    // Going transparent instead of removing the bar keeps the Row width steady while it blinks.
    Spacer(
        Modifier
            .width(2.dp)
            .height(16.dp)
            .background(if (cursorVisible) Color(0xFFFFD700) else Color.Transparent),
    )
}
