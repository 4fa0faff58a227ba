/*
 * Fills its space with an opaque dark screen that says the app cannot run here, lists the detected
 * threat names and offers a single Exit control. The list is shown exactly as given, joined with
 * commas, and the composable neither filters it nor keeps any state. Leaving is up to the caller:
 * the Exit control only invokes onExit, so this screen stays visible until the caller stops
 * composing it.
 */
package com.lanrilia.player.security

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ============================================================
// Security Block Screen — Shown when threats detected
// ============================================================

@Composable
fun SecurityBlockScreen(
    threats: List<String>,
    onExit: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color(0xFF0D0F18)),
        contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Security Alert",
                fontSize = 28.sp,
                color = androidx.compose.ui.graphics.Color(0xFFE74C3C),
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // This sentence is fixed and does not change with the number or kind of threats passed
            // in.
            Text(
                text = "This app cannot run on this device due to security concerns.",
                fontSize = 16.sp,
                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Names are joined with ", ", so ["a", "b"] reads "Detected: a, b". An empty list
            // still prints the bare "Detected: " label.
            Text(
                text = "Detected: ${threats.joinToString(", ")}",
                fontSize = 12.sp,
                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.4f),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Clip comes before background, so the red fill gets 12 dp rounded corners. Clickable
            // and focusable come before padding, so the whole padded pill reacts to taps and can
            // take focus. Padding comes after the fill, so the red covers the padded area too.
            Text(
                text = "Exit",
                fontSize = 16.sp,
                color = androidx.compose.ui.graphics.Color.White,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(androidx.compose.ui.graphics.Color(0xFFE74C3C))
                    .clickable { onExit() }
                    .focusable()
                    .padding(horizontal = 32.dp, vertical = 12.dp),
            )
        }
    }
}
