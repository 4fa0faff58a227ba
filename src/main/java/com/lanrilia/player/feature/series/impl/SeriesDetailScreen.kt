/*
 * Shows one series' detail page with its seasons and episodes. SeriesDetailRoute collects the view
 * model's UI state and favorite ids, asks the view model to load the series, and hands everything
 * to SeriesDetailScreen, which does no loading itself. On success the screen builds season chips
 * from the episode map keys, or from the API season list when the map is empty. It lays out
 * poster, metadata and a favorite toggle on the left, and the selected season's EpRow list on the
 * right. The saved selectedSeason index is shared by the chip row, the episode lookup and a
 * LaunchedEffect that scrolls the list to the top and moves focus to its first row.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.component.ErrorMessage
import com.lanrilia.player.core.designsystem.component.LeoBackground
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AppBackground
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.model.Episode
import com.lanrilia.player.core.model.Season
import kotlinx.coroutines.delay

/**
 * EpGold is used for the episode number badge and the selected season chip.
 */
private val EpGold = Color(0xFFFFD700)

/**
 * Draws a pill-shaped text label whose padding and font size come from the adaptive dimens. With
 * gold set, the fill, border and text switch to gold tints. The series header uses it once with
 * gold for the rating, and without gold for each genre and the year.
 */
@Composable
private fun Badge(text: String, gold: Boolean = false) {
    val d = LocalAdaptiveDimens.current
    Text(text,
        modifier = Modifier.clip(CircleShape)
            .background(if (gold) Color(0x1AF1C40F) else Color.White.copy(alpha = 0.06f))
            .border(1.dp, if (gold) Color(0x22F1C40F) else Color.White.copy(alpha = 0.03f), CircleShape)
            .padding(horizontal = d.itemSpacing, vertical = d.itemSpacing * 0.4f),
        color = if (gold) Color(0xFFF1C40F) else Color.White, fontSize = d.badgeFontSize, fontWeight = FontWeight.SemiBold, fontFamily = OutfitFont)
}

/**
 * Draws one episode as a clickable, focusable row. Focus and hover are read from the same
 * interaction source, so active is true in either case. With indication set to null, the only
 * visual feedback is the custom scale, background, border and play overlay. The caller's modifier
 * is applied before this chain, so a focusRequester passed in attaches outside the scale and clip.
 */
@Composable
internal fun EpRow(ep: Episode, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val d = LocalAdaptiveDimens.current
    // The source is remembered so the focus and hover flows keep tracking the same object across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val hovered by interactionSource.collectIsHoveredAsState()
    val active = focused || hovered
    // Grows the row to 1.01 while active and back to 1 over 300 ms; the label only names the
    // animation for tooling.
    val scale by animateFloatAsState(if (active) 1.01f else 1f, tween(300), label = "es")
    // Passing the same interactionSource to clickable and focusable makes focus taken by this row
    // show up in focused. Padding comes last, so it sits inside the clip, background and border.
    Row(modifier = modifier.then(Modifier.fillMaxWidth()
        .scale(scale).clip(RoundedCornerShape(d.itemSpacing))
        .background(if (active) Color.White.copy(0.07f) else Color.White.copy(0.03f))
        .border(1.dp, if (active) Color.White.copy(0.08f) else Color.Transparent, RoundedCornerShape(d.itemSpacing))
        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
        .focusable(interactionSource = interactionSource)
        .padding(d.itemSpacing * 0.75f)),
        horizontalArrangement = Arrangement.spacedBy(d.itemSpacing),
        verticalAlignment = Alignment.Top) {
        // The thumbnail box keeps a fixed size from the dimens, and its faint background stays
        // visible when there is no thumbnail.
        Box(modifier = Modifier.width(d.episodeThumbWidth).height(d.episodeThumbHeight)
            .clip(RoundedCornerShape(d.itemSpacing * 0.75f)).background(Color.White.copy(0.03f))) {
            // A blank thumbnail skips the image request and leaves only the placeholder
            // background.
            if (ep.thumbnail.isNotBlank()) AsyncImage(model = ep.thumbnail, contentDescription = ep.title,
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(d.itemSpacing * 0.75f)), contentScale = ContentScale.Crop)
            // Box children stack in declaration order, so this episode badge is drawn on top of
            // the image at the top-left corner.
            Text("E${ep.episodeNum}",
                modifier = Modifier.align(Alignment.TopStart).padding(d.itemSpacing * 0.25f).clip(RoundedCornerShape(d.itemSpacing * 0.4f))
                    .background(EpGold.copy(0.8f)).padding(horizontal = d.itemSpacing * 0.4f, vertical = d.itemSpacing * 0.1f),
                color = Color.White, fontSize = d.badgeFontSize * 0.85f, fontFamily = LocalAppFont.current)
            // The duration label is drawn only when a duration is present, pinned to the
            // bottom-right corner.
            if (ep.duration.isNotBlank()) Text(ep.duration,
                modifier = Modifier.align(Alignment.BottomEnd).padding(d.itemSpacing * 0.25f).clip(RoundedCornerShape(d.itemSpacing * 0.4f))
                    .background(Color.Black.copy(0.5f)).padding(horizontal = d.itemSpacing * 0.4f),
                color = Color.White, fontSize = d.badgeFontSize * 0.8f, fontWeight = FontWeight.Medium, fontFamily = OutfitFont)
            // The overlay is declared last, so while the row is active it dims the image and both
            // badges and centres a play icon over them.
            if (active) Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(0.3f)), contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(d.iconSizeSm), tint = Color.White)
            }
        }
        // weight(1f) gives the text column all the width left after the thumbnail and the spacing.
        Column(modifier = Modifier.weight(1f)) {
            Text(ep.title, color = if (active) Color.White else Color.White.copy(0.9f), fontSize = d.captionFontSize * 1.1f, fontWeight = FontWeight.Medium, fontFamily = OutfitFont, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // For season 2, episode 5 with a blank releaseDate, this gives "S2 E5". With a release
            // date, the date follows after " | ".
            val subtitle = mutableListOf<String>().apply { add("S${ep.seasonNumber} E${ep.episodeNum}"); if (ep.releaseDate.isNotBlank()) add(ep.releaseDate) }.joinToString(" | ")
            Text(subtitle, color = Color.White.copy(0.5f), fontSize = d.badgeFontSize, fontFamily = OutfitFont)
            // The plot line is skipped when blank and otherwise limited to two lines.
            if (ep.plot.isNotBlank()) Text(ep.plot, modifier = Modifier.padding(top = d.itemSpacing * 0.15f), color = Color.White.copy(0.45f), fontSize = d.badgeFontSize, fontFamily = OutfitFont, lineHeight = d.captionFontSize * 1.1f, maxLines = 2)
        }
    }
}

/**
 * Renders whichever UI state it is given and keeps only the selected season index as its own
 * state. An episode click reports (seriesId, episode.id). The defaults for isFavorite and
 * onToggleFavorite show an unfavorited button whose click does nothing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SeriesDetailScreen(uiState: SeriesDetailUiState, seriesId: Int, onEpisodeClick: (Int, Int) -> Unit, isFavorite: Boolean = false, onToggleFavorite: () -> Unit = {}) {
    val d = LocalAdaptiveDimens.current
    when (uiState) {
        is SeriesDetailUiState.Loading -> Box(modifier = Modifier.fillMaxSize().background(AppBackground)) { LoadingIndicator() }
        is SeriesDetailUiState.Error -> ErrorMessage(uiState.message)
        is SeriesDetailUiState.Success -> {
            val seriesInfo = uiState.seriesInfo
            // The index survives recomposition and saved-state restore. It selects an entry in
            // effectiveSeasons for highlighting, and the same position in seasonKeys for the
            // episode lookup.
            var selectedSeason by rememberSaveable { mutableIntStateOf(0) }

            // When the episode map has entries, the season list is built from its keys so every
            // chip has episodes behind it. The API season list is used only for names, dates and
            // covers, and it is the whole list only when the map is empty.
            // Keys sort by numeric value, not as text: "10","2","1" gives 1, 2, 10, where a
            // string sort would give 1, 10, 2. Non-numeric keys sort as 0, so they come first.
            val seasonKeys = seriesInfo.episodes.keys.sortedWith(compareBy { it.toIntOrNull() ?: 0 })
            // For example, with keys "1" and "2" and an API season numbered 1 named "Pilot", the
            // chips read "Pilot" and "Season 2". The second chip has an empty air date and cover.
            val effectiveSeasons = if (seriesInfo.episodes.isNotEmpty()) {
                seasonKeys.map { key ->
                    val seasonNum = key.toIntOrNull() ?: 1
                    val apiSeason = seriesInfo.seasons.find { it.number == seasonNum }
                    // A blank API name counts as missing and falls back to "Season <key>".
                    val name = apiSeason?.name?.ifBlank { null } ?: "Season $key"
                    val airDate = apiSeason?.airDate ?: ""
                    // The count is the number of episodes actually listed in the map for this key.
                    val episodeCount = seriesInfo.episodes[key]?.size ?: (apiSeason?.episodeCount ?: 0)
                    val cover = apiSeason?.cover ?: ""
                    Season(number = seasonNum, name = name, airDate = airDate, episodeCount = episodeCount, cover = cover)
                }
            } else {
                // In this branch seasonKeys is empty, so the episode lookup below falls through to
                // "" whatever chip is selected.
                seriesInfo.seasons
            }

            Box(modifier = Modifier.fillMaxSize().background(AppBackground)) {
                // The backdrop is preferred and the cover is the fallback. When both are blank,
                // LeoBackground is drawn instead of an image.
                val bgImage = seriesInfo.details.backdrop.ifBlank { seriesInfo.details.cover }
                if (bgImage.isNotBlank()) {
                    // The image is drawn at 20% opacity. The gradient over it runs from 40% app
                    // background at the top to solid app background at the bottom.
                    AsyncImage(model = bgImage, contentDescription = null, modifier = Modifier.fillMaxSize().alpha(0.2f), contentScale = ContentScale.Crop)
                    Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(
                        0f to AppBackground.copy(alpha = 0.4f), 1f to AppBackground)))
                } else {
                    LeoBackground()
                }

                // The left column takes 0.35 and the episode list 0.65 of the width left after
                // padding and spacing.
                Row(modifier = Modifier.fillMaxSize().padding(d.cardPadding), horizontalArrangement = Arrangement.spacedBy(d.itemSpacing)) {
                    Column(modifier = Modifier.weight(0.35f).fillMaxHeight()) {
                        Row(horizontalArrangement = Arrangement.spacedBy(d.itemSpacing)) {
                            // The aspect ratio 0.6666667 is width over height, a 2:3 portrait, at
                            // 60% of the standard poster width.
                            Box(modifier = Modifier.width(d.posterWidth * 0.6f).aspectRatio(0.6666667f).clip(RoundedCornerShape(d.itemSpacing))
                                .background(Color.White.copy(0.03f))
                                .border(1.dp, Color.White.copy(0.06f), RoundedCornerShape(d.itemSpacing))) {
                                if (seriesInfo.details.cover.isNotBlank()) {
                                    AsyncImage(model = seriesInfo.details.cover, contentDescription = seriesInfo.details.name,
                                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(d.itemSpacing)), contentScale = ContentScale.Crop)
                                }
                            }
                            Column(modifier = Modifier.weight(1f)) {
                                Text(seriesInfo.details.name, color = Color.White, fontSize = d.titleFontSize, fontFamily = LocalAppFont.current, maxLines = 2, overflow = TextOverflow.Ellipsis)
                                Spacer(modifier = Modifier.height(d.itemSpacing * 0.75f))
                                FlowRow(horizontalArrangement = Arrangement.spacedBy(d.itemSpacing * 0.5f), verticalArrangement = Arrangement.spacedBy(d.itemSpacing * 0.5f)) {
                                    if (seriesInfo.details.rating.isNotBlank()) Badge("★ ${seriesInfo.details.rating}", true)
                                    // Only the first two comma-separated genres are shown,
                                    // trimmed. "Drama, Crime, Mystery" gives the badges "Drama"
                                    // and "Crime".
                                    if (seriesInfo.details.genre.isNotBlank()) seriesInfo.details.genre.split(",").take(2).forEach { g -> Badge(g.trim()) }
                                    // Only the first four characters are kept, which is the year
                                    // when the value starts with one.
                                    if (seriesInfo.details.releaseDate.isNotBlank()) Badge(seriesInfo.details.releaseDate.take(4))
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(d.itemSpacing))
                        if (seriesInfo.details.plot.isNotBlank()) {
                            Text(seriesInfo.details.plot, color = Color.White.copy(0.7f), fontSize = d.captionFontSize, fontFamily = OutfitFont, lineHeight = d.bodyFontSize, maxLines = 4, overflow = TextOverflow.Ellipsis)
                            Spacer(modifier = Modifier.height(d.itemSpacing * 0.75f))
                        }
                        if (seriesInfo.details.director.isNotBlank()) Text("Director: ${seriesInfo.details.director}", color = Color.White.copy(0.6f), fontSize = d.badgeFontSize, fontFamily = OutfitFont, maxLines = 1)
                        if (seriesInfo.details.cast.isNotBlank()) Text("Cast: ${seriesInfo.details.cast}", modifier = Modifier.padding(top = d.itemSpacing * 0.4f), color = Color.White.copy(0.55f), fontSize = d.badgeFontSize, fontFamily = OutfitFont, maxLines = 2)

                        // The favorite button has its own interaction source, so its focus state
                        // is separate from the rows and chips.
                        val favInteraction = remember { MutableInteractionSource() }
                        val favFocused by favInteraction.collectIsFocusedAsState()
                        // The fill checks isFavorite before focus, but the border checks focus
                        // first. A focused favorite therefore shows a red fill with a gold border.
                        Row(modifier = Modifier.clip(RoundedCornerShape(10.dp))
                            .background(when {
                                isFavorite -> Color(0xFFE74C3C).copy(0.2f)
                                favFocused -> Color.White.copy(0.1f)
                                else -> Color.White.copy(0.06f)
                            })
                            .border(1.dp, when {
                                favFocused -> AccentGold
                                isFavorite -> Color(0xFFE74C3C).copy(0.3f)
                                else -> Color.White.copy(0.08f)
                            }, RoundedCornerShape(10.dp))
                            .clickable(interactionSource = favInteraction, indication = null, onClick = { onToggleFavorite() })
                            .focusable(interactionSource = favInteraction)
                            .padding(horizontal = d.cardPadding, vertical = d.itemSpacing * 0.6f),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically) {
                            Text(if (isFavorite) "❤️" else "🤍", fontSize = d.captionFontSize)
                            Text(if (isFavorite) "Favorited" else "Favorite", color = if (isFavorite) Color(0xFFE74C3C) else Color.White.copy(0.7f), fontSize = d.captionFontSize, fontFamily = LocalAppFont.current)
                        }
                        Spacer(modifier = Modifier.height(d.itemSpacing))

                        // The chip row is left out entirely when there are no seasons.
                        if (effectiveSeasons.isNotEmpty()) {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(d.itemSpacing * 0.5f)) {
                                // Tapping a chip writes its position to selectedSeason. That
                                // changes the episode list and restarts the LaunchedEffect below.
                                itemsIndexed(effectiveSeasons) { index, season ->
                                    val isSelected = selectedSeason == index
                                    // Each chip remembers its own interaction source, so only the
                                    // focused chip gets the white border.
                                    val seasonInteraction = remember { MutableInteractionSource() }
                                    val isFocused by seasonInteraction.collectIsFocusedAsState()
                                    Box(modifier = Modifier.clickable(interactionSource = seasonInteraction, indication = null) { selectedSeason = index }
                                        .focusable(interactionSource = seasonInteraction)
                                        .background(if (isSelected) EpGold else Color.White.copy(0.1f))
                                        .border(2.dp, if (isFocused) Color.White else if (isSelected) EpGold else Color.Gray)
                                        .padding(10.dp, 12.dp)) {
                                        Text(season.name, color = if (isSelected) Color.Black else Color.White, fontSize = d.captionFontSize, fontWeight = FontWeight.Medium)
                                    }
                                }
                            }
                        }
                    }

                    // Null when the saved index is past the end of the list, for example after the
                    // data changes.
                    // The chip's own map key, as the panel wrote it ("01", "Specials"): its number
                    // turned back to text would miss it.
                    // The lookup falls back to the first map key, then to "". A key that matches
                    // nothing gives an empty episode list, not an error.
                    val seasonKey = seasonKeys.getOrNull(selectedSeason) ?: seriesInfo.episodes.keys.firstOrNull() ?: ""
                    // A key with no entry in the map yields an empty list, so the LazyColumn
                    // simply shows no rows.
                    val episodes = seriesInfo.episodes[seasonKey] ?: emptyList()
                    val epListState = rememberLazyListState()
                    // The requester is attached only to the row at index 0, so requestFocus
                    // targets the first episode of the current season.
                    val firstEpFocusReq = remember { FocusRequester() }

                    // The effect runs on first composition and again on every season change; a new
                    // change cancels a run still in progress. Scrolling to item 0 first puts row 0
                    // in view so it can be composed. The 200 ms pause comes before the focus
                    // request.
                    LaunchedEffect(selectedSeason) {
                        epListState.scrollToItem(0)
                        delay(200)
                        try {
                            firstEpFocusReq.requestFocus()
                        } catch (e: Exception) {
                            // The first episode row may not be attached yet
                        }
                    }

                    LazyColumn(modifier = Modifier.weight(0.65f).fillMaxHeight(), state = epListState, verticalArrangement = Arrangement.spacedBy(d.itemSpacing * 0.6f)) {
                        // The key joins episodeNum with the position, so repeated episode numbers
                        // still get unique keys. Two episodes numbered 3 at positions 2 and 3
                        // become "3_2" and "3_3".
                        items(episodes.size, key = { index -> "${episodes[index].episodeNum}_$index" }) { index ->
                            val episode = episodes[index]
                            // The click callback passes the series id given to the screen together
                            // with this episode's id.
                            EpRow(episode, { onEpisodeClick(seriesId, episode.id) },
                                if (index == 0) Modifier.focusRequester(firstEpFocusReq) else Modifier)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Connects the screen to SeriesDetailViewModel and collects its state and favorite-id flows.
 * LaunchedEffect keyed on seriesId loads the series on first composition and again only when the
 * id changes, not on every recomposition. isFavorite is worked out here from the collected ids,
 * and the toggle is forwarded with the same seriesId.
 */
@Composable
fun SeriesDetailRoute(seriesId: Int, onEpisodeClick: (Int, Int) -> Unit, viewModel: SeriesDetailViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val favoriteSeriesIds by viewModel.favoriteSeriesIds.collectAsState()
    LaunchedEffect(seriesId) { viewModel.loadSeriesInfo(seriesId) }
    SeriesDetailScreen(uiState, seriesId, onEpisodeClick, favoriteSeriesIds.contains(seriesId), { viewModel.toggleFavorite(seriesId) })
}
