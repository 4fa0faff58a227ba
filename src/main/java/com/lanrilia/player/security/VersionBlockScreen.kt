/*
 * Shows a full-screen message that the given app version is blocked, with an Exit button that
 * calls onExit and, when a non-blank URL is supplied, an Update Now button that hands that URL to
 * an ACTION_VIEW intent. Back presses also go to onExit. One FocusRequester is attached to exactly
 * one button: Update when a URL exists, otherwise Exit. A launched effect requests focus on that
 * button shortly after the screen first appears. Each button collects its own focus state from an
 * interaction source and switches to brighter colours and a white border while focused.
 */
package com.lanrilia.player.security

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun VersionBlockScreen(
    versionName: String,
    updateApkUrl: String?,
    onExit: () -> Unit
) {
    val ctx = LocalContext.current
    // Null and blank URLs are handled the same way: both hide the Update button, move the initial
    // focus to Exit and show the "no update" hint at the bottom.
    val hasUrl = !updateApkUrl.isNullOrBlank()
    val focusRequester = remember { FocusRequester() }

    // Intercepts the system back press and sends it through onExit instead of the default back
    // handling.
    BackHandler { onExit() }

    // Auto-focus Update button (if available) or Exit button
    LaunchedEffect(Unit) {
        // The pause gives the buttons time to be composed and attach the requester. requestFocus
        // throws if no node holds the requester yet, and the empty catch swallows that, so focus
        // is simply left unset.
        delay(300)
        try {
            focusRequester.requestFocus()
        } catch (_: Exception) {}
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0D0E18))
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon
        Text(
            text = "\u26d4",
            fontSize = 56.sp
        )
        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = "Version Blocked",
            color = Color(0xFFE74C3C),
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = "Your app version $versionName has been blocked.\nPlease update to continue.",
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(32.dp))

        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            if (hasUrl) {
                // Because this is remembered inside the hasUrl branch, the source exists only
                // while a URL is present and is recreated if the branch leaves and re-enters
                // composition.
                val updateInteraction = remember { MutableInteractionSource() }
                val updateFocused by updateInteraction.collectIsFocusedAsState()
                Text(
                    text = "Update Now",
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            Brush.horizontalGradient(
                                if (updateFocused) {
                                    listOf(Color(0xFF27AE60), Color(0xFF2ECC71))
                                } else {
                                    listOf(Color(0xFF1E8449), Color(0xFF27AE60))
                                }
                            )
                        )
                        .then(
                            if (updateFocused) {
                                // The border is added only while focused. This keeps the unfocused
                                // button borderless instead of drawing a transparent border.
                                Modifier.border(2.dp, Color.White.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
                            } else {
                                Modifier
                            }
                        )
                        .focusRequester(focusRequester)
                        .clickable(
                            interactionSource = updateInteraction,
                            indication = null,
                            onClick = {
                                try {
                                    // Uri.parse does no validation. If no app can handle the URI,
                                    // startActivity throws, and the catch turns the click into a
                                    // no-op.
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateApkUrl))
                                    ctx.startActivity(intent)
                                } catch (_: Exception) {}
                            }
                        )
                        .focusable(interactionSource = updateInteraction)
                        .padding(horizontal = 32.dp, vertical = 14.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Exit always exists, so its interaction source and focus state are remembered
            // unconditionally, outside the hasUrl branch.
            val exitInteraction = remember { MutableInteractionSource() }
            val exitFocused by exitInteraction.collectIsFocusedAsState()
            Text(
                text = "Exit",
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (exitFocused) Color(0xFFE74C3C) else Color(0xFFE74C3C).copy(alpha = 0.3f)
                    )
                    .then(
                        if (exitFocused) {
                            Modifier.border(2.dp, Color.White.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
                        } else {
                            Modifier
                        }
                    )
                    .then(if (!hasUrl) Modifier.focusRequester(focusRequester) else Modifier)
                    .clickable(
                        interactionSource = exitInteraction,
                        indication = null,
                        onClick = { onExit() }
                    )
                    .focusable(interactionSource = exitInteraction)
                    .padding(horizontal = 32.dp, vertical = 14.dp),
                color = if (exitFocused) Color.White else Color.White.copy(alpha = 0.7f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Shown only in the same case that gives Exit the initial focus, explaining why no Update
        // button appears.
        if (!hasUrl) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "No update available at this time.",
                color = Color.White.copy(alpha = 0.3f),
                fontSize = 12.sp
            )
        }
    }
}
