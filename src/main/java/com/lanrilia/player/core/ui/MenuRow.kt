/*
 * Draws one focusable list row whose only state is its own focus flag. That flag picks the
 * background and the border, and it is also passed to the content, so callers can restyle their
 * text while the row is focused.
 */
package com.lanrilia.player.core.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanrilia.player.core.designsystem.theme.AccentGold

/**
 * A row of the side lists (categories, channels): gold while focused, lighter while [isSelected]. [onFocused] runs when
 * focus arrives, and the D-pad [handOffKey] calls [onHandOff], which hands focus to the neighbouring list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MenuRow(
    isSelected: Boolean,
    handOffKey: Key,
    onHandOff: () -> Unit,
    onFocused: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    verticalPadding: Dp = 8.dp,
    spacing: Dp = 8.dp,
    content: @Composable RowScope.(focused: Boolean) -> Unit,
) {
    // Starts false and is only changed by onFocusChanged; remember keeps it across recompositions.
    var focused by remember { mutableStateOf(false) }
    // The outer 2 dp vertical padding comes before clip and background, so it leaves a gap between
    // rows; the inner padding comes after the click handler, so the whole tinted area is
    // clickable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                when {
                    // Focus wins over selection: a row that is both focused and selected shows
                    // gold at 25% alpha, not white at 10%.
                    focused -> AccentGold.copy(alpha = .25f)
                    isSelected -> Color.White.copy(alpha = .1f)
                    else -> Color.Transparent
                },
            )
            .border(1.dp, if (focused) AccentGold else Color.Transparent, RoundedCornerShape(8.dp))
            .onFocusChanged {
                // Comparing with the old value makes onFocused fire only on the change from
                // unfocused to focused, not on repeated focus events; it must run before the
                // assignment below, or it would never fire.
                if (it.isFocused && !focused) onFocused()
                focused = it.isFocused
            }
            .onKeyEvent {
                // Only the KeyDown of handOffKey is consumed; its KeyUp and every other key return
                // false, so they go on to normal focus movement and clicks.
                if (it.type == KeyEventType.KeyDown && it.key == handOffKey) {
                    onHandOff()
                    true
                } else false
            }
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content gets the same flag that drives the row's styling.
        content(focused)
    }
}
