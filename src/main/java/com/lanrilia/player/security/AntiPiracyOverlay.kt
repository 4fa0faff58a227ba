/*
 * Fills the space it is given with a dark translucent backdrop and a centered column of warning
 * content whose opacity pulses without end. One infinite transition drives the pulse, and the
 * alpha modifier on the outer box reads its value, so each new value redraws the content at that
 * opacity. The icon, headline and footer always appear. The caller's message and image are shown
 * only when their strings are not blank. Nothing is stored outside the composition and no callback
 * is offered.
 */
package com.lanrilia.player.security

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

// ============================================================
// Anti-Piracy Overlay — warning shown when an unauthorized copy is detected
//
// Can display a custom message and a custom image.
// ============================================================

@Composable
fun AntiPiracyOverlay(
    text: String,
    imageUrl: String = "",
) {
    // Pulsing alpha for the whole overlay
    val infiniteTransition = rememberInfiniteTransition(label = "piracy_pulse")
    // Animates from 0.7 to 1.0 over 800 ms, then back again because of Reverse mode, so one
    // bright-to-dim cycle takes 1.6 s and the content never drops below 70% opacity.
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.7f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "piracy_alpha",
    )

    // Dark translucent warning overlay with message
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color(0xDD000000))
            .alpha(pulseAlpha),
        contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
        // Alpha follows background in the outer box's modifier chain, so the mostly opaque black
        // backdrop keeps a fixed opacity and only this column and its children fade with the
        // pulse.
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        ) {
            // The emoji is drawn as plain text, so its look depends on the device's emoji font.
            Text(
                text = "⚠️",
                fontSize = 64.sp,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = "UNAUTHORIZED COPY",
                fontSize = 28.sp,
                color = androidx.compose.ui.graphics.Color(0xFFFF1744),
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp,
                textAlign = TextAlign.Center,
            )
            // This 16 dp gap follows the headline whether or not the custom message below is
            // shown.
            Spacer(modifier = Modifier.height(16.dp))

            // Custom message
            if (text.isNotBlank()) {
                // Shown only when the message has a non-whitespace character. An empty or
                // all-space string leaves no extra gap, since this block adds no spacer of its
                // own.
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    fontSize = 18.sp,
                    color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                )
            }

            // Custom image
            if (imageUrl.isNotBlank()) {
                // The spacer sits inside the check so a blank URL does not leave an empty 24 dp
                // gap.
                Spacer(modifier = Modifier.height(24.dp))
                // Coil loads the URL in the background and the image appears once it is ready.
                // With a null content description, accessibility services skip it. Fit scales it
                // to lie wholly inside the 200 dp square while keeping its aspect ratio.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.size(200.dp),
                    contentScale = ContentScale.Fit,
                )
            }

            Spacer(modifier = Modifier.height(32.dp))
            // The footer is always shown, and the newline splits it into two centered lines drawn
            // in 60% white.
            Text(
                text = "This app has been tampered with.\nPlease download the original version.",
                fontSize = 14.sp,
                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.6f),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
        }
    }
}
