/*
 * Renders the detail page for one video-on-demand title in a focus-driven layout and connects it
 * to VodDetailViewModel. VodDetailRoute collects the view model's flows, starts loading the title
 * info and saved playback position for vodId, and passes plain values and callbacks to
 * VodDetailScreen. VodDetailScreen holds only focus and animation state and switches on
 * VodDetailUiState to show a spinner, an error message, or a layered layout. That layout stacks a
 * hero image, a gradient scrim, a back button, a poster and a scrolling info column. The info
 * column shows badges built by GlassBadge and ImdbBadge, then the Play/Resume, Trailer and
 * Favorite buttons, then director and cast avatars with generated fallback images.
 */
package com.lanrilia.player.feature.vod.impl

import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.component.ErrorMessage
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import java.net.URLEncoder

/**
 * Pill-shaped label used for the year, duration and genre badges; isGold swaps the fill, border
 * and text colors together, and the default is a faint translucent pill. Modifier order matters:
 * clip comes before background so the fill is rounded, the border follows the same rounded shape,
 * and padding comes last so it sits inside the fill and border rather than outside them.
 */
@Composable
private fun GlassBadge(text: String, isGold: Boolean = false) {
    val dimens = LocalAdaptiveDimens.current
    val glassColor = if (isGold) Color(0x1AFFD700) else Color.White.copy(alpha = 0.08f)
    val borderColor = if (isGold) Color(0x4DFFD700) else Color.White.copy(alpha = 0.05f)
    val textColor = if (isGold) Color(0xFFFFD700) else Color.White
    Text(
        text,
        color = textColor,
        fontSize = dimens.captionFontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = LocalAppFont.current,
        letterSpacing = 0.5.sp,
        modifier = Modifier
            .clip(RoundedCornerShape(30.dp))
            .background(glassColor)
            .border(1.dp, borderColor, RoundedCornerShape(30.dp))
            .padding(horizontal = dimens.itemSpacing, vertical = 5.dp)
    )
}

/**
 * Rating badge: a small gradient "IMDb" tag, then the rating text, then a dimmed "/10". The rating
 * string is shown exactly as passed and is never parsed or rounded, so "7.8" renders as 7.8 /10;
 * callers skip this badge when the rating is blank.
 */
@Composable
private fun ImdbBadge(rating: String) {
    val dimens = LocalAdaptiveDimens.current
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF1C1C2E).copy(alpha = 0.85f))
            .border(1.dp, Color(0xFFFFD700).copy(alpha = 0.45f), RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        val appFont = LocalAppFont.current
        Text(
            "IMDb",
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(Brush.linearGradient(listOf(Color(0xFFFFD700), Color(0xFFCCAC00))))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.Black,
            fontSize = dimens.badgeFontSize,
            fontFamily = appFont,
            fontWeight = FontWeight.ExtraBold
        )
        Text(rating, fontSize = dimens.captionFontSize, fontFamily = LocalAppFont.current, color = Color.White, fontWeight = FontWeight.ExtraBold)
        Text("/10", fontSize = dimens.badgeFontSize, fontFamily = LocalAppFont.current, color = Color.White.copy(alpha = 0.5f))
    }
}

/**
 * Stateful entry point that owns the view model (from Hilt by default) and turns its flows into
 * plain values for VodDetailScreen. Each collectAsState recomposes this route when its flow emits,
 * so favorite changes, photo lookups and the saved position reach the screen with no extra wiring.
 */
@Composable
fun VodDetailRoute(
    vodId: Int,
    onPlayClick: (Int) -> Unit,
    onBack: () -> Unit = {},
    viewModel: VodDetailViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val favoriteVodIds by viewModel.favoriteVodIds.collectAsState()
    val castPhotos by viewModel.castPhotos.collectAsState()
    val directorPhoto by viewModel.directorPhoto.collectAsState()
    val savedPosition by viewModel.savedPosition.collectAsState()
    // Keyed on vodId: it runs when the route enters composition and runs again, cancelling the
    // previous run, if a different vodId is passed. It runs independently of the saved-position
    // effect below, and neither waits for the other.
    LaunchedEffect(vodId) { viewModel.loadVodInfo(vodId) }
    // A position saved by the player turns Play into Resume; read again on each return from it.
    LaunchedEffect(vodId) { viewModel.loadSavedPosition(vodId) }
    // isFavorite is derived here from the set of favorite ids, so the screen only sees a Boolean.
    // The toggle lambda captures vodId, so the screen never has to pass an id back when toggling.
    VodDetailScreen(uiState, vodId, onPlayClick, onBack,
        favoriteVodIds.contains(vodId), { viewModel.toggleFavorite(vodId) },
        castPhotos, directorPhoto, savedPosition)
}

/**
 * Stateless renderer: every input arrives as a parameter, so it can be previewed or tested with a
 * fixed VodDetailUiState. Only the Success branch draws a back button; in Loading and Error this
 * composable renders no back control.
 */
@Composable
fun VodDetailScreen(
    uiState: VodDetailUiState,
    vodId: Int,
    onPlayClick: (Int) -> Unit,
    onBack: () -> Unit = {},
    isFavorite: Boolean = false,
    onToggleFavorite: () -> Unit = {},
    castPhotos: Map<String, String> = emptyMap(),
    directorPhoto: String = "",
    savedPosition: Long = 0L
) {
    val dimens = LocalAdaptiveDimens.current
    when (uiState) {
        is VodDetailUiState.Loading -> {
            // Uses the same dark fill as the Success layout, so the background keeps its color
            // when content replaces the spinner.
            Box(modifier = Modifier.fillMaxSize().background(Color(0xFF0B0C10))) {
                LoadingIndicator()
            }
        }
        is VodDetailUiState.Error -> ErrorMessage(uiState.message)
        is VodDetailUiState.Success -> {
            val vod = uiState.vodInfo
            // tmdbInfo may be null. Every TMDB-derived element below checks it and is left out
            // when it is absent, which leaves the name, the poster (if coverUrl is set) and the
            // action buttons.
            val tmdb = vod.tmdbInfo

            Box(modifier = Modifier.fillMaxSize().background(Color(0xFF0B0C10))) {
                val backdrop = tmdb?.backdrop ?: ""
                // Poster source: the title's own coverUrl, falling back to the TMDB cover only
                // when coverUrl is blank. If both are missing, poster is empty and the poster
                // frame stays without an image.
                val poster = vod.coverUrl.ifBlank { tmdb?.coverImage ?: "" }
                // Backdrop wins over the poster as hero image
                val heroUrl = backdrop.ifBlank { poster }
                // Example: with no backdrop but a poster, heroUrl equals poster. With neither,
                // heroUrl is blank, hasHero is false, and only the scrim over the solid fill is
                // drawn.
                val hasHero = heroUrl.isNotBlank()

                if (hasHero) {
                    // A real backdrop is shown at 0.45 alpha, but a poster reused as the hero is
                    // dimmed further to 0.2, keeping it well behind the same image shown at full
                    // strength in the poster frame.
                    AsyncImage(
                        model = heroUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().alpha(if (backdrop.isNotBlank()) 0.45f else 0.2f),
                        contentScale = ContentScale.Crop
                    )
                }
                // Scrim over the hero image. Its stops are fractions of the screen height: clear
                // at the top, half opaque at 35%, mostly opaque at 55%, and fully the background
                // color at the bottom, so the lower text always sits on near-solid color whatever
                // the image shows.
                Box(
                    modifier = Modifier.fillMaxSize().background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.35f to Color(0xFF0B0C10).copy(alpha = 0.5f),
                            0.55f to Color(0xFF0B0C10).copy(alpha = 0.85f),
                            1f to Color(0xFF0B0C10)
                        )
                    )
                )

                // Back
                val backInteraction = remember { MutableInteractionSource() }
                // clickable and focusable share backInteraction, so focus events drive
                // backFocused, and every visual below (scale, shadow, fill, border, glyph color)
                // switches on that one flag. indication = null removes the ripple, so all feedback
                // comes from these modifiers.
                val backFocused by backInteraction.collectIsFocusedAsState()
                // Grows to 1.15× over 300 ms on focus and shrinks back on blur; the label only
                // names the animation for tooling.
                val backScale by animateFloatAsState(if (backFocused) 1.15f else 1f, tween(300), label = "bs")
                Box(
                    modifier = Modifier
                        .padding(dimens.cardPadding)
                        .size(dimens.iconSizeLg)
                        .scale(backScale)
                        .shadow(
                            if (backFocused) 16.dp else 0.dp,
                            CircleShape,
                            ambientColor = Color(0xFFFFD700),
                            spotColor = Color(0xFFFFD700)
                        )
                        .clip(CircleShape)
                        .background(
                            if (backFocused) Brush.linearGradient(listOf(Color(0xFFFFD700), Color(0xFFCCAC00)))
                            else Brush.linearGradient(listOf(Color(0x66141414), Color(0x66141414)))
                        )
                        .border(
                            if (backFocused) 2.dp else 1.dp,
                            if (backFocused) Color(0xFFFFE066) else Color(0xFFFFD700).copy(alpha = 0.4f),
                            CircleShape
                        )
                        .clickable(interactionSource = backInteraction, indication = null) { onBack() }
                        .focusable(interactionSource = backInteraction),
                    contentAlignment = Alignment.Center
                ) {
                    // Back glyph sized at 1.4× the title font. Its color inverts with focus so it
                    // stays readable against the focused fill.
                    Text(
                        "‹",
                        fontSize = dimens.titleFontSize * 1.4f,
                        color = if (backFocused) Color.Black else Color(0xFFFFD700),
                        fontWeight = FontWeight.Bold,
                        fontFamily = LocalAppFont.current
                    )
                }

                // Two columns: a poster column of fixed width and a text column that takes the
                // remaining width through weight(1f). Both columns push their content down by five
                // screen paddings, leaving the top band to the hero image and the back button.
                Row(
                    modifier = Modifier.fillMaxSize().padding(
                        start = dimens.screenPadding,
                        end = dimens.screenPadding,
                        bottom = dimens.itemSpacing
                    ),
                    verticalAlignment = Alignment.Top
                ) {
                    // Poster
                    Box(
                        modifier = Modifier.width(dimens.posterWidth).fillMaxHeight()
                            .padding(top = dimens.screenPadding * 5, end = dimens.screenPadding),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // aspectRatio(2f / 3f) derives the height from the width, so a 200dp
                        // poster width gives a 300dp frame. The shadow and border are drawn even
                        // when poster is blank, which leaves an empty outlined card.
                        Box(
                            modifier = Modifier.width(dimens.posterWidth).aspectRatio(2f / 3f)
                                .shadow(24.dp, RoundedCornerShape(12.dp))
                                .clip(RoundedCornerShape(12.dp))
                                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            if (poster.isNotBlank()) {
                                AsyncImage(
                                    model = poster,
                                    contentDescription = vod.name,
                                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }

                    // weight(1f) is available because this Column is a RowScope child, and
                    // verticalScroll lets long metadata scroll instead of being cut off at the
                    // bottom. 5 * screenPadding uses the imported Int.times(Dp) extension, the
                    // mirror of the poster column's Dp * Int.
                    Column(
                        modifier = Modifier.weight(1f).fillMaxHeight()
                            .padding(top = 5 * dimens.screenPadding)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // Badge order is fixed: rating, year, duration, then at most two genres,
                        // each shown only when its field is non-blank. When nothing qualifies the
                        // row is empty, but the spacer after it still adds space.
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                            if (tmdb != null) {
                                if (tmdb.rating.isNotBlank()) ImdbBadge(tmdb.rating)
                                // take(4) keeps the leading year of a YYYY-MM-DD string; a value
                                // shorter than four characters is shown whole.
                                if (tmdb.releaseDate.isNotBlank()) GlassBadge(tmdb.releaseDate.take(4))
                                if (tmdb.duration.isNotBlank()) GlassBadge(tmdb.duration)
                                if (tmdb.genre.isNotBlank()) {
                                    // Genres arrive as one comma-separated string: "Drama, Crime,
                                    // Thriller" yields two badges, "Drama" and "Crime", each
                                    // trimmed of the space after its comma.
                                    tmdb.genre.split(",").take(2).forEach { GlassBadge(it.trim()) }
                                }
                            }
                        }
                        Spacer(Modifier.height(dimens.itemSpacing))
                        Text(
                            vod.name,
                            fontSize = dimens.headlineFontSize,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontFamily = LocalAppFont.current,
                            letterSpacing = 1.sp
                        )
                        Spacer(Modifier.height(8.dp))

                        // Plot
                        if (tmdb != null && !tmdb.plot.isNullOrBlank()) {
                            // Capped at two lines. The spacer below is inside the same condition,
                            // so without a plot the action buttons move up by sectionSpacing.
                            Text(
                                tmdb.plot,
                                fontSize = dimens.bodyFontSize,
                                color = Color.White.copy(alpha = 0.8f),
                                fontWeight = FontWeight.Light,
                                fontFamily = LocalAppFont.current,
                                lineHeight = 20.sp,
                                maxLines = 2
                            )
                            Spacer(Modifier.height(dimens.sectionSpacing))
                        }

                        // Focus the play button when the screen opens
                        val playFocusRequester = remember { FocusRequester() }
                        // Keyed on Unit, so it fires once when the Success content enters
                        // composition, not on every recomposition. Effects start after the
                        // composition is applied, and by then the play Row below has attached
                        // playFocusRequester, so this request works even though it comes earlier
                        // in the source.
                        LaunchedEffect(Unit) { playFocusRequester.requestFocus() }

                        // Actions
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            val playInteraction = remember { MutableInteractionSource() }
                            val playFocused by playInteraction.collectIsFocusedAsState()
                            val playScale by animateFloatAsState(if (playFocused) 1.08f else 1f, tween(200), label = "ps")
                            // focusRequester is placed before focusable so the requester targets
                            // this button's focus node. The white border is added only while
                            // focused, through then(...), which adds nothing otherwise.
                            Row(
                                modifier = Modifier
                                    .focusRequester(playFocusRequester)
                                    .scale(playScale)
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(
                                        Brush.horizontalGradient(
                                            if (playFocused) listOf(Color(0xFFFFD700), Color(0xFFFFE066))
                                            else listOf(Color(0xFFB8860B), Color(0xFFFF8C42))
                                        )
                                    )
                                    .then(
                                        if (playFocused) Modifier.border(2.dp, Color.White, RoundedCornerShape(14.dp))
                                        else Modifier
                                    )
                                    .clickable(interactionSource = playInteraction, indication = null) { onPlayClick(vodId) }
                                    .focusable(interactionSource = playInteraction)
                                    .padding(horizontal = 20.dp, vertical = 10.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    Icons.Default.PlayArrow,
                                    contentDescription = null,
                                    modifier = Modifier.size(dimens.iconSizeMd),
                                    tint = Color.White
                                )
                                // Only the label changes: any savedPosition above zero shows
                                // Resume, and zero or a negative value shows Play Now. The click
                                // passes only vodId to onPlayClick, never the position.
                                Text(if (savedPosition > 0) "Resume" else "Play Now", fontSize = dimens.bodyFontSize, color = Color.White, fontFamily = LocalAppFont.current)
                            }

                            val trailerInteraction = remember { MutableInteractionSource() }
                            val trailerFocused by trailerInteraction.collectIsFocusedAsState()
                            val trailerScale by animateFloatAsState(if (trailerFocused) 1.08f else 1f, tween(200), label = "ts")
                            // Captured during composition so the click lambda, which is not
                            // composable, can start an activity with it.
                            val context = LocalContext.current
                            // The trailer button is always shown and focusable. A click does
                            // nothing unless tmdb exists and has a non-blank youtubeTrailer; in
                            // that case the id is appended to a watch URL and opened with
                            // ACTION_VIEW.
                            Row(
                                modifier = Modifier
                                    .scale(trailerScale)
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(if (trailerFocused) Color(0xFFE74C3C).copy(alpha = 0.15f) else Color.Transparent)
                                    .border(
                                        if (trailerFocused) 2.dp else 1.5.dp,
                                        if (trailerFocused) Color(0xFFE74C3C) else Color(0xFFE74C3C).copy(alpha = 0.6f),
                                        RoundedCornerShape(14.dp)
                                    )
                                    .clickable(interactionSource = trailerInteraction, indication = null) {
                                        // The movie's trailer (a YouTube video id) goes to the TV's player for YouTube.
                                        tmdb?.youtubeTrailer?.takeIf { it.isNotBlank() }?.let {
                                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$it")))
                                        }
                                    }
                                    .focusable(interactionSource = trailerInteraction)
                                    .padding(horizontal = 20.dp, vertical = 10.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    Icons.Default.PlayArrow,
                                    contentDescription = null,
                                    modifier = Modifier.size(dimens.iconSizeSm),
                                    tint = Color(0xFFE74C3C)
                                )
                                Text("Trailer", fontSize = dimens.bodyFontSize, color = Color(0xFFE74C3C), fontFamily = LocalAppFont.current)
                            }

                            val favoriteInteraction = remember { MutableInteractionSource() }
                            val favoriteFocused by favoriteInteraction.collectIsFocusedAsState()
                            val favoriteScale by animateFloatAsState(if (favoriteFocused) 1.08f else 1f, tween(200), label = "fvs")
                            // The background follows isFavorite first: a favorite keeps the same
                            // tint as the trailer accent whether focused or not. Otherwise the
                            // translucent white fill brightens from 0.06 to 0.15 alpha on focus.
                            // The border follows focus only.
                            Row(
                                modifier = Modifier
                                    .scale(favoriteScale)
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(
                                        if (isFavorite) Color(0xFFE74C3C).copy(alpha = 0.15f)
                                        else Color.White.copy(alpha = if (favoriteFocused) 0.15f else 0.06f)
                                    )
                                    .border(
                                        if (favoriteFocused) 2.dp else 1.dp,
                                        if (favoriteFocused) Color.White else Color.White.copy(alpha = 0.15f),
                                        RoundedCornerShape(14.dp)
                                    )
                                    .clickable(interactionSource = favoriteInteraction, indication = null) { onToggleFavorite() }
                                    .focusable(interactionSource = favoriteInteraction)
                                    .padding(horizontal = 20.dp, vertical = 10.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The heart glyph and the label share favoriteColor, so both
                                // switch together. They change only after favoriteVodIds updates
                                // and the screen recomposes, not at the moment of the click.
                                val favoriteColor = if (isFavorite) Color(0xFFE74C3C) else Color.White.copy(alpha = 0.7f)
                                Text(if (isFavorite) "❤" else "♡", fontSize = dimens.bodyFontSize, color = favoriteColor)
                                Text("Favorite", fontSize = dimens.bodyFontSize, color = favoriteColor, fontFamily = LocalAppFont.current)
                            }
                        }

                        Spacer(Modifier.height(dimens.sectionSpacing))
                        // One-dp divider whose horizontal gradient fades to transparent at both
                        // ends.
                        Box(
                            modifier = Modifier.fillMaxWidth().height(1.dp).background(
                                Brush.horizontalGradient(
                                    listOf(Color.Transparent, Color.White.copy(alpha = 0.1f), Color.Transparent)
                                )
                            )
                        )
                        Spacer(Modifier.height(dimens.sectionSpacing))

                        // Credits row: the director sits in a fixed 160dp column and the cast
                        // takes the rest through weight(1f). With no director, the cast column
                        // starts at the left edge; with neither, the row is empty.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(dimens.sectionSpacing * 2)
                        ) {
                            // Director
                            if (tmdb != null && !tmdb.director.isNullOrBlank()) {
                                Column(modifier = Modifier.width(160.dp)) {
                                    Text(
                                        "DIRECTOR",
                                        fontSize = dimens.badgeFontSize,
                                        color = Color.White.copy(alpha = 0.4f),
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = LocalAppFont.current,
                                        letterSpacing = 3.sp
                                    )
                                    Spacer(Modifier.height(12.dp))
                                    // Only the first of several comma-separated directors is
                                    // shown, so "A, B" becomes "A". split always returns at least
                                    // one element, so first() cannot throw even when there is no
                                    // comma.
                                    val dirName = tmdb.director.split(",").first().trim()
                                    // Encoded for use as a query parameter: spaces become '+', so
                                    // "First Last" is sent as "First+Last".
                                    val encoded = URLEncoder.encode(dirName, "UTF-8")
                                    // A non-blank directorPhoto from the view model wins;
                                    // otherwise a generated avatar URL is built from the encoded
                                    // name.
                                    val dirAvatar = directorPhoto.ifBlank { "https://ui-avatars.com/api/?name=$encoded&background=2d2d44&color=fff&rounded=true&size=200&bold=true&font-size=0.4" }
                                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                                        // Ring effect: the gradient circle is avatarSize + 8dp and
                                        // the centered image is avatarSize + 4dp, leaving a 2dp
                                        // band on each side. An avatarSize of 48dp gives a 56dp
                                        // ring around a 52dp photo.
                                        Box(modifier = Modifier.size(dimens.avatarSize + 8.dp), contentAlignment = Alignment.Center) {
                                            Box(modifier = Modifier.size(dimens.avatarSize + 8.dp)
                                                .clip(CircleShape)
                                                .background(Brush.linearGradient(listOf(Color(0xFFFF8C42), Color(0xFFB8860B)))))
                                            AsyncImage(
                                                model = dirAvatar,
                                                contentDescription = dirName,
                                                modifier = Modifier.size(dimens.avatarSize + 4.dp).clip(CircleShape),
                                                contentScale = ContentScale.Crop
                                            )
                                        }
                                        Column {
                                            // maxLines = 1 stops a long name from wrapping inside
                                            // the fixed 160dp column.
                                            Text(dirName, fontSize = dimens.captionFontSize, color = Color.White,
                                                fontWeight = FontWeight.Bold, fontFamily = LocalAppFont.current, maxLines = 1)
                                            Text("Director", fontSize = dimens.badgeFontSize, color = Color(0xFFFF8C42), fontFamily = LocalAppFont.current)
                                        }
                                    }
                                }
                            }

                            // Cast
                            if (tmdb != null && !tmdb.cast.isNullOrBlank()) {
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        "CAST",
                                        fontSize = dimens.badgeFontSize,
                                        color = Color.White.copy(alpha = 0.4f),
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = LocalAppFont.current,
                                        letterSpacing = 3.sp
                                    )
                                    Spacer(Modifier.height(12.dp))
                                    // A LazyRow, so the avatars scroll horizontally when six do
                                    // not fit in the column's width.
                                    LazyRow(horizontalArrangement = Arrangement.spacedBy(dimens.sectionSpacing)) {
                                        // Names are split on commas, trimmed, stripped of blanks,
                                        // then capped at six, so " A ,, B" gives ["A", "B"].
                                        val names = tmdb.cast.split(",").map { it.trim() }.filter { it.isNotBlank() }.take(6)
                                        items(names) { name ->
                                            val encoded = URLEncoder.encode(name, "UTF-8")
                                            // castPhotos is keyed by the trimmed cast name, so a
                                            // photo is used only when it is stored under exactly
                                            // that spelling. A missing key falls back to the
                                            // generated avatar URL.
                                            val avatar = castPhotos[name]
                                                ?: "https://ui-avatars.com/api/?name=$encoded&background=2d2d44&color=fff&rounded=true&size=200&bold=true&font-size=0.4"
                                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                                AsyncImage(
                                                    model = avatar,
                                                    contentDescription = name,
                                                    modifier = Modifier.size(dimens.avatarSize).clip(CircleShape),
                                                    contentScale = ContentScale.Crop
                                                )
                                                // Cut to one line. Unlike the other texts on this
                                                // screen, these two captions use the default font
                                                // family instead of LocalAppFont.
                                                Text(name, fontSize = dimens.captionFontSize, color = Color.White,
                                                    maxLines = 1)
                                                Text("Actor", fontSize = dimens.badgeFontSize, color = Color.White.copy(alpha = 0.4f))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
