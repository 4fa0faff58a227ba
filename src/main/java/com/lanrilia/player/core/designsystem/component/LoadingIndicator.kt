/*
 * Shows three bouncing dots centred in all the space it is given, as a loading cue. One infinite
 * transition drives one float per dot, and each dot follows the same one-second keyframe curve,
 * shifted in time. The float is applied as a draw-layer translation, so the row's layout stays
 * still.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AccentOrange

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "bounce")
    val colors = listOf(AccentGold, AccentOrange, AccentGold)
    // Indexed by the same position as colors, so it needs at least as many entries; a fourth color
    // would make delays[i] throw.
    val delays = listOf(0, 150, 300)

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each pass makes one animated value and one dot, so there are as many dots as colors
            // (three).
            colors.forEachIndexed { i, color ->
                val offsetY by transition.animateFloat(
                    initialValue = 0f,
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = keyframes {
                            // The keyframes alone set the motion, and initial and target are both
                            // 0f, so a Restart never jumps. Each cycle rises 18 px in 250 ms,
                            // falls back by 500 ms, then rests for 500 ms.
                            durationMillis = 1000
                            0f at 0
                            -18f at 250
                            0f at 500
                            0f at 1000
                        },
                        repeatMode = RepeatMode.Restart,
                        // Staggers the dots by 0, 150 and 300 ms, once at the start, so they rise one
                        // after another in every cycle.
                        initialStartOffset = StartOffset(delays[i]),
                    ),
                    label = "dot$i",
                )
                // graphicsLayer comes before clip and background, so the translation moves the
                // whole clipped circle.
                Box(
                    modifier = Modifier
                        .size(14.dp)
                        .graphicsLayer { translationY = offsetY }
                        .clip(CircleShape)
                        .background(color),
                )
            }
        }
    }
}
