/*
 * Draws one season tab of a lazy row by index. It reads and writes the shared selectedSeason
 * state, which holds the chosen tab's index. A click stores this tab's index there, and every tab
 * that reads the state recomposes. One interaction source feeds both the click and the focus
 * modifiers, so focus changes are tracked for styling.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.model.Season

import androidx.compose.foundation.border

import androidx.compose.ui.draw.clip

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState

import androidx.compose.foundation.lazy.LazyItemScope

import androidx.compose.material3.Text

internal class SeriesSeasonItemContent(
    private val items: List<Season>,
    private val dimens: AdaptiveDimens,
    private val selectedSeason: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val season = items[index]
        // Selection is by list position, not by season number, so reordering items changes which
        // season the stored index points at.
        val isSelected = selectedSeason.intValue == index
        // This is remembered per item so the focus flow survives recomposition. The clickable and
        // focusable modifiers below both report into it.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // A tab is highlighted when it is selected or focused. For example, the selected tab keeps
        // its tinted background and full white text while focus is elsewhere, but it gets no
        // yellow outline.
        val focused = isSelected || isFocused

        // A blank name falls back to the number, so season number 2 with a blank name shows "S2".
        Text(
            text = if (season.name.isBlank()) "S${season.number}" else season.name,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = if (focused) {
                        Color.White.copy(alpha = 0.15f)
                    } else {
                        Color.Transparent
                    },
                    shape = RectangleShape,
                )
                .then(
                    // Only keyboard/remote focus draws the accent outline
                    if (isFocused) {
                        Modifier.border(
                            width = 1.dp,
                            color = Color(0xFFFFD600),
                            shape = RoundedCornerShape(8.dp),
                        )
                    } else {
                        Modifier
                    },
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) { selectedSeason.intValue = index }
                .focusable(interactionSource = interactionSource)
                .padding(
                    horizontal = dimens.cardPadding,
                    vertical = dimens.itemSpacing * 0.6f,
                ),
            color = if (focused) {
                Color.White
            } else {
                // Tabs that are neither selected nor focused are dimmed to white at 30% opacity.
                Color.White.copy(alpha = 0.3f)
            },
            fontSize = dimens.captionFontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = OutfitFont,
        )
    }
}
