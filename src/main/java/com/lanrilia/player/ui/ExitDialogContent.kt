/*
 * Draws a modal exit confirmation over the whole screen: a dimmed scrim, then a centred card
 * holding a title, a message and a row of two buttons, with all text taken from the supplied
 * AppStrings. The only state it writes is the caller's showExitDialog flag, which tapping the
 * scrim or choosing cancel sets to false. Choosing exit calls finish on the given Activity instead
 * and leaves the flag untouched. Each button owns a remembered MutableInteractionSource that its
 * clickable and focusable modifiers both report to, so a focus change from remote navigation
 * recomposes that button with its highlighted colours.
 */
package com.lanrilia.player.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanrilia.player.core.designsystem.theme.AppStrings
import com.lanrilia.player.core.designsystem.theme.AudiowideFont
import com.lanrilia.player.core.designsystem.theme.OutfitFont

// 退出确认对话框内容。
// cancel = 左侧，exit = 右侧。遥控器左右选择确认/取消。
// 选中项通过焦点状态切换背景与边框颜色；TV 焦点由子组件的 .focusable() 给出。
@Composable
internal fun ExitDialogContent(
    showExitDialog: MutableState<Boolean>,
    strings: AppStrings,
    activity: Activity,
) {
    // The card is this box's only child, so the scrim is drawn behind it. Keying pointerInput on
    // Unit sets the tap detector up once and keeps it across recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            // 点击遮罩关闭对话框
            .pointerInput(Unit) { detectTapGestures { showExitDialog.value = false } },
        contentAlignment = Alignment.Center,
    ) {
        // Modifier order matters here: clip comes before background so the fill takes the 20dp
        // rounded shape, and padding comes last so the 32dp inset lies inside the border rather
        // than around it.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF1A1C2E))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(20.dp))
                // 拦截卡片上的点击，避免穿透到遮罩
                .pointerInput(Unit) { detectTapGestures { } }
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title and the exit label use AudiowideFont, while the message and the cancel
            // label use OutfitFont.
            Text(
                text = strings.exitApp,
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AudiowideFont,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = strings.exitAppMessage,
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 14.sp,
                fontFamily = OutfitFont,
            )
            Spacer(modifier = Modifier.height(28.dp))
            // spacedBy puts 16dp only between the two buttons, not at the row's outer ends.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // 左：取消
                val cancelInteractionSource = remember { MutableInteractionSource() }
                // The source is remembered so the same instance survives recomposition and its
                // collected focus events are not lost. Reading focus through a delegated State
                // means only this button's colours recompose when it gains or loses focus.
                val isCancelFocused by cancelInteractionSource.collectIsFocusedAsState()
                // Passing one source to both clickable and focusable makes focus events land where
                // isCancelFocused reads them. With indication set to null there is no ripple, so
                // the colour swap is the only visual feedback.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            if (isCancelFocused) Color(0xFF56E0D0).copy(alpha = 0.2f)
                            else Color.White.copy(alpha = 0.08f)
                        )
                        .border(
                            2.dp,
                            if (isCancelFocused) Color(0xFF56E0D0) else Color.White.copy(alpha = 0.15f),
                            RoundedCornerShape(12.dp),
                        )
                        .clickable(
                            interactionSource = cancelInteractionSource,
                            indication = null,
                        ) {
                            // Clearing the flag is the same action as tapping the scrim, so cancel
                            // and a tap outside the card behave alike.
                            showExitDialog.value = false
                        }
                        .focusable(interactionSource = cancelInteractionSource)
                        .padding(horizontal = 32.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = strings.cancel,
                        color = if (isCancelFocused) Color(0xFF56E0D0) else Color.White.copy(alpha = 0.8f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = OutfitFont,
                    )
                }
                // 右：退出
                val exitInteractionSource = remember { MutableInteractionSource() }
                // This follows the same pattern as cancel: the exit button's own source drives a
                // brighter red fill and a white border while it is focused.
                val isExitFocused by exitInteractionSource.collectIsFocusedAsState()
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            if (isExitFocused) Color(0xFFFF5252)
                            else Color(0xFFE74C3C).copy(alpha = 0.7f)
                        )
                        .border(
                            2.dp,
                            if (isExitFocused) Color.White else Color(0xFFE74C3C).copy(alpha = 0.3f),
                            RoundedCornerShape(12.dp),
                        )
                        .clickable(
                            interactionSource = exitInteractionSource,
                            indication = null,
                        ) {
                            // Finishing the activity ends the screen directly, and showExitDialog
                            // is not reset on this path.
                            activity.finish()
                        }
                        .focusable(interactionSource = exitInteractionSource)
                        .padding(horizontal = 32.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = strings.exit,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AudiowideFont,
                    )
                }
            }
        }
    }
}
