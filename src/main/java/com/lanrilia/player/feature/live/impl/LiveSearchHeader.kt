/*
 * Adds a header item above the category list, with a faint "CATEGORIES" label at the left and a
 * round search button at the right. The button tracks its own focus through one
 * MutableInteractionSource, and that focused flag drives its scale, background, border and icon
 * tint. Pressing the D-pad centre key or clicking the button both run the action built by
 * EnterSearchModeAction with the view model and the search-mode state.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.OutfitFont

/** Header item rendered above the category list. */
fun LazyListScope.LiveSearchHeader(
    viewModel: LiveViewModel,
    isSearchMode: MutableState<Boolean>,
    uiState: LiveUiState.Success,
    catCenterPos: Int,
    catListState: LazyListState,
    categoryItemFocusRequester: FocusRequester,
) {
    // ── CATEGORIES label + spyglass button ───────────────────────────────
    item {
        // SpaceBetween pushes the label and the button to opposite ends, and CenterVertically
        // lines the short text up with the 28 dp button.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp, vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The label is drawn at 30% white alpha in small, widely spaced bold type, and it has
            // no focus or click handling.
            Text(
                text          = "CATEGORIES",
                color         = Color.White.copy(alpha = 0.3f),
                fontSize      = 10.sp,
                fontFamily    = OutfitFont,
                fontWeight    = FontWeight.Bold,
                letterSpacing = 2.sp,
            )

            // The same source is passed to both clickable and focusable below. remember keeps it
            // across recompositions, so the focus state collected from it survives.
            val spyglassInteraction = remember { MutableInteractionSource() }
            // This value is true while the button holds focus, and every visual change on the
            // button reads this one flag.
            val spyglassFocused by spyglassInteraction.collectIsFocusedAsState()
            // The scale animates over 200 ms between 1.0 and 1.25, so a focused 28 dp button is
            // drawn at 35 dp.
            val iconScale by animateFloatAsState(
                targetValue   = if (spyglassFocused) 1.25f else 1.0f,
                animationSpec = tween(durationMillis = 200),
                label = "ss"
            )
            // graphicsLayer scales only the drawing and leaves the 28 dp layout size unchanged, so
            // neighbours do not shift on focus. clip comes before background, which keeps the fill
            // circular.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .graphicsLayer {
                        // Both axes take the same animated value, so the circle grows evenly about
                        // its centre.
                        scaleX = iconScale
                        scaleY = iconScale
                    }
                    .clip(CircleShape)
                    .background(
                        if (spyglassFocused) AccentGold.copy(alpha = 0.25f)
                        else Color.White.copy(alpha = 0.1f)
                    )
                    .border(
                        width = if (spyglassFocused) 1.5.dp else 1.dp,
                        color = if (spyglassFocused) AccentGold else Color.White.copy(alpha = 0.15f),
                        shape = CircleShape,
                    )
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        // Only KeyDown events reach this point. The centre key is consumed with
                        // true, and every other key returns false so normal handling continues.
                        when (event.key) {
                            Key.DirectionCenter -> {
                                // EnterSearchModeAction returns something callable, so the
                                // trailing () runs it at once, the same way the click handler
                                // does.
                                EnterSearchModeAction(viewModel, isSearchMode)()
                                true
                            }
                            else -> false
                        }
                    }
                    .clickable(
                        interactionSource = spyglassInteraction,
                        indication = null,
                    ) { EnterSearchModeAction(viewModel, isSearchMode)() }
                    .focusable(interactionSource = spyglassInteraction),
                contentAlignment = Alignment.Center
            ) {
                // The 14 dp icon turns gold together with the border when the button is focused
                // and is 60% white otherwise. contentDescription gives it the spoken label
                // "Search".
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "Search",
                    modifier    = Modifier.size(14.dp),
                    tint        = if (spyglassFocused) AccentGold else Color.White.copy(alpha = 0.6f),
                )
            }
        }
    }
}
