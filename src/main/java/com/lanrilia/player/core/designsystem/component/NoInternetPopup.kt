/*
 * Draws an offline notice: a dim full-screen backdrop with a bordered card that holds a title and
 * a message from the current string table.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.LocalAppStrings
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.designsystem.theme.TextMuted

/**
 * Overlay shown while isOffline is true; a tap on the dim backdrop calls onDismiss.
 */
@Composable
fun NoInternetPopup(
    isOffline: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning early emits nothing, so callers can keep the call in place and just toggle
    // isOffline.
    if (!isOffline) return
    val strings = LocalAppStrings.current
    // pointerInput is keyed on onDismiss, so a new lambda restarts the tap detector. The card has
    // no pointer handler of its own, so taps on it also reach this detector and dismiss.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .pointerInput(onDismiss) { detectTapGestures { onDismiss() } },
        contentAlignment = Alignment.Center,
    ) {
        // The same 20dp shape is used to clip, fill and border, so all three share corners; the
        // padding sits inside the border.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF1A1C2E))
                .border(1.dp, AccentRed.copy(alpha = 0.4f), RoundedCornerShape(20.dp))
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title follows the chosen app font.
            Text(
                text = strings.noInternet,
                color = AccentRed,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = LocalAppFont.current,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The message uses the fixed OutfitFont, so it ignores the font preference.
            Text(
                text = strings.noInternetMessage,
                color = TextMuted,
                fontSize = 14.sp,
                fontFamily = OutfitFont,
            )
        }
    }
}
