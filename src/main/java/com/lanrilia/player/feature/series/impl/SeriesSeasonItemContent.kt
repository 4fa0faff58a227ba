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
import com.lanrilia.player.core.designsystem.theme.outfitFont
import com.lanrilia.player.core.model.Season

import decoration.outlined

import drawing.clipTo

import font.Weight

import graphics.Shapes
import graphics.Tint
import graphics.argbColor

import app.playback.events.EventChannel
import interaction.collectIsFocused

import lazylist.ItemScope

import shapes.chipShape

import text.Text

/**
 * selectedSeason holds a position in items, not a season number.
 */
internal class SeriesSeasonItemContent(
    private val items: List<Season>,
    private val dimens: AdaptiveDimens,
    private val selectedSeason: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: ItemScope, index: Int) {
        val season = items[index]
        val isSelected = selectedSeason.intValue == index
        // One remembered source is shared by clickable and focusable, so collectIsFocused sees
        // focus from both.
        val interactionSource = remember { EventChannel() }
        val isFocused by interactionSource.collectIsFocused()
        // A selected chip stays highlighted even after focus moves away.
        val focused = isSelected || isFocused

        // A blank season name falls back to the number, so season 2 shows "S2".
        Text(
            text = if (season.name.isBlank()) "S${season.number}" else season.name,
            modifier = Modifier
                .clipTo(chipShape())
                .background(
                    color = if (focused) {
                        // Highlighted chips get a faint 15% tint behind the text.
                        Tint.withAlpha(Tint.Highlight, 0.15f)
                    } else {
                        Tint.Clear
                    },
                    shape = Shapes.Rectangle,
                )
                .then(
                    // Only keyboard/remote focus draws the accent outline
                    if (isFocused) {
                        Modifier.outlined(
                            width = 1.dp,
                            color = argbColor(0xFFFFD600),
                            shape = chipShape(),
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
                Tint.Highlight
            } else {
                // Chips that are neither selected nor focused dim the text to 30%.
                Tint.withAlpha(Tint.Highlight, 0.3f)
            },
            fontSize = dimens.captionFontSize,
            fontWeight = Weight.Strong,
            fontFamily = outfitFont,
        )
    }
}
