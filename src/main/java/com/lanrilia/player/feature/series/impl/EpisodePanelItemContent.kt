/*
 * Builds the item lambda that the player's episode panel hands to a LazyColumn, one row per
 * episode in items, so index must be within items' bounds. Each row compares its episode with
 * currentEpIdState to pick the gold border, dimmed thumbnail and brighter title, and with the
 * first entry of episodesState to decide whether it carries epPanelFocusReq. A private interaction
 * source shared by clickable and focusable tracks focus, and focus outranks the current-episode
 * look for background and border. Key events go to PlayEpisodeOnSelect and clicks to
 * PlayEpisodeAction, both built from the same viewModel, episode and showEpisodesState.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.theme.AccentGoldMetallic
import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.model.Episode

/**
 * Item content of the episode list: one focusable, clickable row per episode, with its thumbnail, number, duration
 * and "Now Playing" marks, title, season/episode line and plot.
 */
internal fun EpisodePanelItemContent(
    items: List<Episode>,
    epPanelFocusReq: FocusRequester,
    dimens: AdaptiveDimens,
    currentEpIdState: State<Int>,
    episodesState: State<List<Episode>>,
    viewModel: SeriesPlayerViewModel,
    showEpisodesState: MutableState<Boolean>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val ep = items[index]
    val isCurrentEp = ep.id == currentEpIdState.value
    // The list's first episode takes the panel's focus when it opens.
    val isFocusTarget = episodesState.value.firstOrNull()?.id == ep.id
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val shape = RoundedCornerShape(12.dp)
    val font = LocalAppFont.current
    Column(
        Modifier.fillMaxWidth().clip(shape)
            .background(Color.White.copy(alpha = if (focused) 0.15f else if (isCurrentEp) 0.08f else 0.03f))
            .then(if (focused) Modifier.border(2.dp, Color.White.copy(alpha = 0.8f), shape) else if (isCurrentEp) Modifier.border(2.dp, AccentGoldMetallic, shape) else Modifier)
            .then(if (isFocusTarget) Modifier.focusRequester(epPanelFocusReq) else Modifier)
            .onKeyEvent(PlayEpisodeOnSelect(viewModel, ep, showEpisodesState))
            .clickable(interaction, null, onClick = PlayEpisodeAction(viewModel, ep, showEpisodesState))
            .focusable(interactionSource = interaction)
            .padding(dimens.itemSpacing),
    ) {
        // The thumbnail keeps its fixed adaptive size on the left, and the text column beside it
        // takes whatever width remains.
        Row(horizontalArrangement = Arrangement.spacedBy(dimens.itemSpacing), verticalAlignment = Alignment.CenterVertically) {
            // The faint backdrop keeps an empty tile visible when there is no image; its children
            // are drawn in order, so each later badge or overlay paints over the earlier ones.
            Box(Modifier.width(dimens.episodeThumbWidth).height(dimens.episodeThumbHeight).clip(RoundedCornerShape(8.dp)).background(Color.White.copy(alpha = 0.04f))) {
                // A blank thumbnail URL, whether empty or only spaces, skips the image load, so
                // only the backdrop and the badges are drawn.
                if (ep.thumbnail.isNotBlank()) {
                    AsyncImage(ep.thumbnail, ep.title, Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)), contentScale = ContentScale.Crop)
                }
                // The episode-number badge is drawn for every episode in the top-left corner, for
                // example "E5", at 0.85 of the badge font size.
                Text("E${ep.episodeNum}", Modifier.align(Alignment.TopStart).padding(3.dp).clip(RoundedCornerShape(3.dp)).background(Color.White.copy(alpha = 0.25f)).padding(4.dp, 1.dp),
                    color = Color.White, fontSize = dimens.badgeFontSize * 0.85f, fontFamily = font)
                // Duration is shown exactly as the model stores it, bottom-right, and only when it
                // is not blank.
                if (ep.duration.isNotBlank()) {
                    Text(ep.duration, Modifier.align(Alignment.BottomEnd).padding(3.dp).clip(RoundedCornerShape(3.dp)).background(Color.Black.copy(alpha = 0.6f)).padding(4.dp, 1.dp),
                        color = Color.White, fontSize = dimens.badgeFontSize * 0.8f, fontWeight = FontWeight.SemiBold, fontFamily = font)
                }
                // The current episode gets a 30% black layer with a centred label; it comes last
                // in the box, so it covers the image and both badges.
                if (isCurrentEp) {
                    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)), contentAlignment = Alignment.Center) {
                        Text("\u25b6 Now Playing", color = Color.White, fontSize = dimens.badgeFontSize, fontWeight = FontWeight.SemiBold, fontFamily = font)
                    }
                }
            }
            // weight(1f) gives the text column the row width left after the thumbnail and the
            // spacing, so a long title ellipsizes instead of pushing the thumbnail.
            Column(Modifier.weight(1f)) {
                Text(ep.title, color = if (isCurrentEp) Color.White else Color.White.copy(alpha = 0.85f), fontSize = dimens.captionFontSize,
                    fontWeight = FontWeight.SemiBold, fontFamily = font, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // "S2 E5 | 2021-03-04", or "S2 E5" without a date.
                val meta = mutableListOf("S${ep.seasonNumber} E${ep.episodeNum}")
                // A blank release date adds nothing, so the separator only appears when there are
                // two parts.
                if (ep.releaseDate.isNotBlank()) meta.add(ep.releaseDate)
                Text(meta.joinToString(" | "), color = Color.White.copy(alpha = 0.3f), fontSize = dimens.badgeFontSize, fontFamily = font)
            }
        }
        // The plot sits under the whole row at full width, is capped at two lines, and is skipped
        // entirely when blank.
        if (ep.plot.isNotBlank()) {
            Text(ep.plot, Modifier.padding(top = 4.dp), color = Color.White.copy(alpha = 0.2f), fontSize = dimens.badgeFontSize,
                fontFamily = font, lineHeight = dimens.captionFontSize, maxLines = 2)
        }
    }
}

