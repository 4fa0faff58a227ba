/*
 * Draws the home dashboard. It has two horizontal poster rows for the latest movies and series, a
 * bottom row of circular navigation buttons, an optional account-expiry note, and a modal update
 * prompt. DashboardScreen holds all the state. A launch effect first asks Firebase Remote Config,
 * then a JSON endpoint, whether a newer build exists, fills the update fields, and raises the
 * popup. LatestRow turns PosterItem lists into MediaCard items and hands a focus requester only to
 * the first movie card, so that card can take initial focus. Cancelling the popup sets
 * UpdateSessionState.dismissed, and the check effect returns early whenever that flag or
 * installedThisSession is already set when it starts.
 */
package com.lanrilia.player.feature.live.impl

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.pm.PackageInfoCompat
import coil.compose.AsyncImage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lanrilia.player.core.designsystem.R
import com.lanrilia.player.core.designsystem.component.LeoBackground
import com.lanrilia.player.core.designsystem.component.LanriLiaLogo
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.LocalScreenSizeClass
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.designsystem.theme.ScreenSizeClass
import com.lanrilia.player.core.model.Series
import com.lanrilia.player.core.model.VodStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Nested map from language code to label key to display text. The "en" and "ar" entries carry the
 * same ten keys. navLabel's `!!` relies on the "en" entry staying present. For example, language
 * "fr" with key "kids" resolves through the English map to "Kids".
 */
private val navLabels: Map<String, Map<String, String>> = mapOf(
    "en" to mapOf(
        "live" to "Live TV",
        "movies" to "Movies",
        "series" to "Series",
        "kids" to "Kids",
        "trends" to "Trends",
        "netflix" to "Netflix",
        "shahid" to "Shahid",
        "top_movies" to "Top Movies",
        "top_series" to "Top Series",
        "settings" to "Settings"
    ),
    "ar" to mapOf(
        "live" to "البث المباشر",
        "movies" to "الأفلام",
        "series" to "المسلسلات",
        "kids" to "الأطفال",
        "trends" to "الأكثر رواجاً",
        "netflix" to "نتفليكس",
        "shahid" to "شاهد",
        "top_movies" to "أفضل الأفلام",
        "top_series" to "أفضل المسلسلات",
        "settings" to "الإعدادات"
    )
)

// Falls back to English for an unknown language or a missing key, then to the key itself
private fun navLabel(language: String, key: String): String =
    navLabels.getOrElse(language) { navLabels["en"]!! }[key] ?: navLabels["en"]!![key] ?: key

/**
 * Buttons and poster cards call the navigation callbacks directly. latestMovies and latestSeries
 * feed the two poster rows. expDate is read as a Unix-seconds string. wallpaperId is handed to
 * LeoBackground.
 */
@Composable
fun DashboardScreen(
    onNavigateToLive: () -> Unit,
    onNavigateToVod: () -> Unit,
    onNavigateToVodCategory: (String) -> Unit = {},
    onNavigateToSeries: () -> Unit,
    onNavigateToSeriesCategory: (String) -> Unit = {},
    onNavigateToSettings: () -> Unit,
    onMovieClick: (Int) -> Unit = {},
    onSeriesClick: (Int) -> Unit = {},
    language: String = "en",
    liveTvCount: Int = 0,
    moviesCount: Int = 0,
    seriesCount: Int = 0,
    isLoading: Boolean = false,
    activeCode: String = "",
    macId: String = "",
    expDate: String = "",
    wallpaperId: String = "1",
    latestMovies: List<VodStream> = emptyList(),
    latestSeries: List<Series> = emptyList()
) {
    // Remembered so the strings survive recomposition. The ticking effect below rewrites them
    // every second.
    var currentTime by remember { mutableStateOf("") }
    var currentDate by remember { mutableStateOf("") }

    // Keyed on Unit, so the loop starts once each time the screen enters composition. It is
    // cancelled at the delay suspension point when the screen leaves. Both formatters are rebuilt
    // on every tick with the current default locale, so a locale change shows up within one
    // second.
    LaunchedEffect(Unit) {
        while (true) {
            val now = Date()
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            currentTime = timeFormat.format(now)
            val dateFormat = SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault())
            currentDate = dateFormat.format(now)
            // One-second period. Minute-level text therefore updates at most a second late.
            delay(1000)
        }
    }

    val context = LocalContext.current
    // The popup, URL, downloading and progress values are kept as explicit State holders and also
    // delegated with `by`. Local code reads and writes them as plain variables, while
    // downloadUpdate receives the holders themselves and can change the same state from its
    // coroutine.
    val showUpdatePopupState = remember { mutableStateOf(false) }
    var showUpdatePopup  by showUpdatePopupState
    var updateVersion    by remember { mutableStateOf("") }
    val updateUrlState = remember { mutableStateOf("") }
    var updateUrl        by updateUrlState
    var updateChangelog  by remember { mutableStateOf("") }
    val isDownloadingState = remember { mutableStateOf(false) }
    var isDownloading    by isDownloadingState
    val downloadProgressState = remember { mutableFloatStateOf(0f) }
    var downloadProgress by downloadProgressState

    // Falls back to "1.0.0" when the lookup throws or versionName is null. Only the update.json
    // comparison in step 2 uses this string.
    val versionName = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.0.0"
    } catch (e: Exception) { "1.0.0" }

    // Notify session state of current Activity
    val activity = context as? Activity
        ?: ((context as? ContextWrapper)?.baseContext as? Activity)
    // Runs on every recomposition, not inside an effect. The Activity is found either as the
    // context itself or one ContextWrapper level down. Any deeper wrapping yields null, and the
    // call is skipped.
    if (activity != null) UpdateSessionState.onNewComposition(activity)

    // The flags are read only once, when the effect starts. Dismissing the popup later does not
    // stop a check that is already past this point.
    LaunchedEffect(Unit) {
        // Skip if the user dismissed the popup or an install was launched this session
        if (UpdateSessionState.dismissed || UpdateSessionState.installedThisSession) return@LaunchedEffect
        // Waits two seconds before any network work, so the check starts after the dashboard has
        // shown. Leaving the screen during this wait cancels the whole check.
        delay(2000)

        // STEP 1 — Firebase Remote Config
        var updateShown = false
        // Any exception from the fetch, the activation or the JSON parse is swallowed here. In
        // that case updateShown stays false and the step 2 fallback runs.
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // A minimum fetch interval of zero lets every check fetch fresh values instead of
            // using cached ones. await() suspends on the Play Services Task without blocking the
            // main thread.
            remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build()).await()
            remoteConfig.fetchAndActivate().await()
            // Remote Config returns an empty string for an absent key, so a missing "app_update"
            // parameter skips straight to step 2.
            val updateJson = remoteConfig.getString("app_update")
            if (updateJson.isNotBlank()) {
                val json = JSONObject(updateJson)
                // A missing or non-numeric version_code becomes 0. That can never exceed an
                // installed code, so such a payload never shows the popup.
                val remoteVersionCode = json.optInt("version_code", 0)

                // Get current version code to compare
                val installedVersionCode = try {
                    // getLongVersionCode merges the major and minor version codes into one Long.
                    // toInt() keeps only its low 32 bits. If the lookup throws, the installed code
                    // is taken as 0.
                    PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
                } catch (e: Exception) { 0 }

                // Example: remote 42 against installed 41 shows the popup. Remote 41 or lower
                // changes nothing, and because updateShown stays false, step 2 still queries
                // update.json.
                if (remoteVersionCode > installedVersionCode) {
                    updateVersion    = json.optString("version_name", "")
                    updateUrl        = json.optString("apk_url", "")
                    updateChangelog  = json.optString("changelog", "")
                    showUpdatePopup  = true
                    updateShown = true
                }
            }
        } catch (e: Exception) { /* Remote Config fetch failed */ }

        // STEP 2 — Server update.json fallback
        if (!updateShown) withContext(Dispatchers.IO) {
            try {
                val updateJsonUrl = URL("http://updates.example:80/update.json")
                val conn = updateJsonUrl.openConnection() as HttpURLConnection
                // Five-second connect and read limits. A timeout throws and lands in the empty
                // catch below, leaving the popup hidden.
                conn.connectTimeout = 5000
                conn.readTimeout = 5000
                // Only HTTP 200 is read. Any other status skips the body, and no popup appears.
                if (conn.responseCode == 200) {
                    val text = conn.inputStream.bufferedReader().readText()
                    val json = JSONObject(text)
                    // Prefers "version_name" and falls back to "version". If both are missing, the
                    // result is blank and the check ends without a popup.
                    val remoteVersion = json.optString("version_name", json.optString("version", ""))
                    // Compares name strings for plain inequality, not order. Remote "2.1.0"
                    // against installed "2.0.3" shows the popup, and identical strings do not.
                    if (remoteVersion.isNotBlank() && remoteVersion != versionName) {
                        updateVersion    = remoteVersion
                        // Each field has a second key to try: apk_url then url, and changelog then
                        // message. A blank URL still opens the popup, but the UPDATE button then
                        // does nothing.
                        updateUrl        = json.optString("apk_url", json.optString("url", ""))
                        updateChangelog  = json.optString("changelog", json.optString("message", ""))
                        showUpdatePopup  = true
                    }
                }
                conn.disconnect()
            } catch (e: Exception) { /* update.json fetch failed */ }
        }
    }

    // Screen content container. The update popup is emitted after it at the function's top level.
    Box(modifier = Modifier.fillMaxSize()) {
        // BoxWithConstraints exposes maxHeight, which the poster and circle sizes below are
        // derived from.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            val dimens = LocalAdaptiveDimens.current
            val isMobile = LocalScreenSizeClass.current == ScreenSizeClass.MOBILE

            // Full-screen wallpaper background
            LeoBackground(Modifier, false, wallpaperId)

            // Poster height and nav circle size follow the available height
            val posterHeight = (maxHeight * 0.3f).coerceIn(118.dp, 215.dp)
            // Worked values. At a 540dp height, posters are 162dp and circles 49.68dp. At 1080dp,
            // 324dp clamps to 215dp and 99.36dp clamps to 58dp. At 300dp, 90dp rises to 118dp and
            // 27.6dp rises to 35dp.
            val navCircleSize = (maxHeight * 0.092f).coerceIn(35.dp, 58.dp)

            // Keyed on the list size, so the initial focus request runs again when the movie count
            // changes, such as from 0 to 20 when data arrives.
            val firstMovieFocus = remember { FocusRequester() }
            LaunchedEffect(latestMovies.size) { focusFirstMovieAfterDelay(latestMovies, firstMovieFocus) }

            // The top padding leaves room for the expiry text drawn at the top end of the
            // enclosing box.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = if (isMobile) 28.dp else 34.dp, bottom = if (isMobile) 10.dp else 16.dp),
                verticalArrangement = Arrangement.spacedBy(if (isMobile) 6.dp else 10.dp)
            ) {
                // Row 1: Latest Movies
                LatestRow(
                    title          = "Latest Movies",
                    posters        = latestMovies.map {
                        // Movies use streamIcon as the poster image. Movie IDs go back to the
                        // caller through onMovieClick.
                        PosterItem(it.id, it.name, it.streamIcon, it.rating)
                    },
                    onItemClick    = onMovieClick,
                    firstItemFocus = firstMovieFocus,
                    isMobile       = isMobile,
                    cardHeight     = posterHeight
                )

                // Row 2: Latest Series
                LatestRow(
                    title          = "Latest Series",
                    posters        = latestSeries.map {
                        // Series use cover as the poster image. Their row gets no focus requester,
                        // so only the movie row can take initial focus.
                        PosterItem(it.id, it.name, it.cover, it.rating)
                    },
                    onItemClick    = onSeriesClick,
                    firstItemFocus = null,
                    isMobile       = isMobile,
                    cardHeight     = posterHeight
                )

                // The weighted spacer takes all leftover height, which pins the navigation row to
                // the bottom whatever the poster height is.
                Spacer(modifier = Modifier.weight(1f))

                // ── Navigation row ─────────────────────────────────────────
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(if (isMobile) 8.dp else 30.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The logo sits inside the evenly spaced, centered row, before the buttons.
                    LanriLiaLogo(Modifier, if (isMobile) 56.dp else 84.dp)
                    // Each label goes through navLabel, so an unsupported language shows the
                    // English text.
                    LeoNavButton(R.drawable.nav_live, navLabel(language, "live"), onNavigateToLive, isMobile, navCircleSize)
                    LeoNavButton(R.drawable.nav_vod, navLabel(language, "movies"), onNavigateToVod, isMobile, navCircleSize)
                    LeoNavButton(R.drawable.nav_series, navLabel(language, "series"), onNavigateToSeries, isMobile, navCircleSize)
                    // The six category buttons from here on take their click handlers from the
                    // DashboardVodCategoryClick and DashboardSeriesCategoryClick helpers. Each
                    // helper receives the caller's category callback. The last of them uses the
                    // series callback.
                    LeoNavButton(R.drawable.nav_kids, navLabel(language, "kids"), DashboardVodCategoryClick378(onNavigateToVodCategory), isMobile, navCircleSize)
                    LeoNavButton(R.drawable.nav_trends, navLabel(language, "trends"), DashboardVodCategoryClick385(onNavigateToVodCategory), isMobile, navCircleSize)
                    LeoNavButton(R.drawable.nav_netflix, navLabel(language, "netflix"), DashboardVodCategoryClick544(onNavigateToVodCategory), isMobile, navCircleSize)
                    LeoNavButton(R.drawable.nav_shahid, navLabel(language, "shahid"), DashboardVodCategoryClick629(onNavigateToVodCategory), isMobile, navCircleSize)
                    LeoNavButton(R.drawable.nav_topmovies, navLabel(language, "top_movies"), DashboardVodCategoryClick1177(onNavigateToVodCategory), isMobile, navCircleSize)
                    LeoNavButton(R.drawable.nav_topseries, navLabel(language, "top_series"), DashboardSeriesCategoryClick309(onNavigateToSeriesCategory), isMobile, navCircleSize)
                    // Settings is the last button in the row, and it calls onNavigateToSettings
                    // directly.
                    LeoNavButton(R.drawable.nav_settings, navLabel(language, "settings"), onNavigateToSettings, isMobile, navCircleSize)
                }
            }

            // ── Expiry Info (plain text) ─────────────
            if (expDate.isNotBlank()) {
                // expDate is taken as Unix seconds and multiplied by 1000 for Date's milliseconds.
                // A non-numeric value such as "abc" throws, and the raw text is shown after the
                // same prefix.
                val formattedExp = try {
                    val ts = expDate.toLong() * 1000L
                    "Account will expire on: " + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(ts))
                } catch (_: Exception) { "Account will expire on: $expDate" }

                // Aligned to the top-end corner of the constrained box, above the poster rows.
                Text(
                    text = formattedExp,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = if (isMobile) 8.dp else 14.dp, end = 24.dp),
                    color = Color.White.copy(alpha = 0.45f),
                    fontSize = if (isMobile) 10.sp else 12.sp,
                    fontFamily = OutfitFont
                )
            }
        }
    }

    // ── Update popup ──────────────────────────────────────────────────
    if (showUpdatePopup) {
        // The scope exists only while the popup is composed. Any download coroutine it launches is
        // cancelled if the popup leaves composition.
        val scope = rememberCoroutineScope()

        // The full-size dark scrim covers the dashboard. The dialog card is centered inside it.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)),
            contentAlignment = Alignment.Center
        ) {
            // The dialog width is fixed at 380dp whatever the screen class.
            Column(
                modifier = Modifier
                    .width(380.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Brush.verticalGradient(listOf(Color(0xFF14141A), Color(0xFF0B0C10))))
                    .border(1.dp, AccentGold.copy(alpha = 0.3f), RoundedCornerShape(24.dp))
                    .padding(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("\uD83D\uDD04", fontSize = 36.sp)
                Spacer(Modifier.height(12.dp))
                // The title uses the app font from LocalAppFont, while the changelog uses
                // OutfitFont.
                Text(
                    "Application Update",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = LocalAppFont.current,
                    letterSpacing = 1.sp
                )
                Spacer(Modifier.height(6.dp))
                // If the payload had no version name, this reads "v available".
                Text(
                    "v$updateVersion available",
                    color = AccentGold,
                    fontSize = 13.sp,
                    fontFamily = LocalAppFont.current,
                    letterSpacing = 0.5.sp
                )

                // The changelog block and its spacer appear only when the text is non-blank.
                if (updateChangelog.isNotBlank()) {
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = updateChangelog,
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 12.sp,
                        fontFamily = OutfitFont,
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(Modifier.height(20.dp))

                // While downloading, the progress bar replaces both buttons. There is no way to
                // cancel from the popup until the download ends.
                if (isDownloading) {
                    Text(
                        "Downloading...",
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 11.sp,
                        fontFamily = LocalAppFont.current
                    )
                    Spacer(Modifier.height(8.dp))
                    // Progress is expected in the 0..1 range. The lambda form reads the state at
                    // draw time.
                    LinearProgressIndicator(
                        progress = { downloadProgress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.dp)),
                        color = AccentGold,
                        trackColor = Color.White.copy(alpha = 0.1f)
                    )
                    Spacer(Modifier.height(4.dp))
                    // toInt() truncates. For example, 0.999 shows "99%" and 0.37 shows "37%".
                    Text(
                        "${(downloadProgress * 100).toInt()}%",
                        color = AccentGold,
                        fontSize = 12.sp,
                        fontFamily = LocalAppFont.current
                    )
                } else {
                    // The 300ms delay gives the UPDATE button time to attach its focus requester.
                    // If the request still fails, the exception is swallowed and focus stays where
                    // it was.
                    val updateFocusRequester = remember { FocusRequester() }
                    LaunchedEffect(Unit) {
                        delay(300)
                        try { updateFocusRequester.requestFocus() } catch (e: Exception) { }
                    }

                    val updateInteraction = remember { MutableInteractionSource() }
                    // clickable and focusable share this interaction source, so focus on the
                    // button drives the fill and text colors.
                    val isUpdateFocused by updateInteraction.collectIsFocusedAsState()

                    // The isDownloading guard stops a second tap or key press from starting a
                    // second download. A blank URL makes the action do nothing, and the popup
                    // stays.
                    val doUpdate: () -> Unit = {
                        if (!isDownloading && updateUrl.isNotBlank()) {
                            isDownloading = true
                            scope.launch(Dispatchers.IO) {
                                // Progress is reset to zero before the holders are handed to
                                // downloadUpdate, so the bar starts from empty on a retry after an
                                // error.
                                downloadProgress = 0f
                                // Installs and closes the popup on success; on error the popup stays open
                                downloadUpdate(context, updateUrlState, downloadProgressState, isDownloadingState, showUpdatePopupState)
                            }
                        }
                    }

                    // The button activates on key-up of D-pad center or Enter through onKeyEvent,
                    // and on touch or click through clickable. Both paths go through doUpdate.
                    Text(
                        text = "UPDATE",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(if (isUpdateFocused) AccentGold else AccentGold.copy(alpha = 0.15f))
                            .border(1.dp, AccentGold.copy(alpha = 0.4f), RoundedCornerShape(14.dp))
                            .focusRequester(updateFocusRequester)
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyUp &&
                                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                                ) {
                                    doUpdate()
                                    true
                                } else {
                                    // Other keys return false, so directional navigation can still
                                    // move focus to CANCEL.
                                    false
                                }
                            }
                            .clickable(interactionSource = updateInteraction, indication = null) { doUpdate() }
                            .focusable(interactionSource = updateInteraction)
                            .padding(vertical = 14.dp),
                        color = if (isUpdateFocused) Color.Black else Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = LocalAppFont.current,
                        textAlign = TextAlign.Center
                    )

                    Spacer(Modifier.height(10.dp))

                    // CANCEL keeps its own interaction source, so its focus styling is independent
                    // of UPDATE.
                    val cancelInteraction = remember { MutableInteractionSource() }
                    val isCancelFocused by cancelInteraction.collectIsFocusedAsState()

                    Text(
                        text = "CANCEL",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(if (isCancelFocused) Color.White.copy(alpha = 0.15f) else Color.Transparent)
                            .border(
                                1.dp,
                                Color.White.copy(alpha = if (isCancelFocused) 0.3f else 0.1f),
                                RoundedCornerShape(14.dp)
                            )
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyUp &&
                                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                                ) {
                                    // Sets dismissed as well as hiding the popup. A later start of
                                    // the check effect returns early instead of showing the popup
                                    // again.
                                    showUpdatePopup = false
                                    UpdateSessionState.dismissed = true
                                    true
                                } else {
                                    false
                                }
                            }
                            .clickable(interactionSource = cancelInteraction, indication = null) {
                                // The touch path does the same as the key path: it hides the popup
                                // and records the dismissal.
                                showUpdatePopup = false
                                UpdateSessionState.dismissed = true
                            }
                            .focusable(interactionSource = cancelInteraction)
                            .padding(vertical = 12.dp),
                        color = if (isCancelFocused) Color.White else Color.White.copy(alpha = 0.4f),
                        fontSize = 12.sp,
                        fontFamily = LocalAppFont.current,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

}

/**
 * A rounded pill with a dim 9sp label and a brighter 11sp bold value.
 */
@Composable
private fun InfoPill(label: String, value: String) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(20.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 9.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = LocalAppFont.current,
            letterSpacing = 1.sp
        )
        Text(
            text = value,
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalAppFont.current,
            letterSpacing = 0.5.sp
        )
    }
}

// ── Latest Row — horizontal scroll poster cards ────────────────────────
@Composable
private fun LatestRow(
    title: String,
    posters: List<PosterItem>,
    onItemClick: (Int) -> Unit,
    firstItemFocus: FocusRequester?,
    isMobile: Boolean,
    cardHeight: Dp
) {
    // LatestRow stacks an uppercased header above a lazy poster row. Card size comes from
    // cardHeight, which the caller derives from the screen height.
    Column(verticalArrangement = Arrangement.spacedBy(if (isMobile) 4.dp else 6.dp)) {
        // Section header
        Text(
            text = title.uppercase(),
            modifier = Modifier.padding(start = 12.dp),
            color = Color.White,
            fontSize = if (isMobile) 9.sp else 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalAppFont.current,
            letterSpacing = 1.5.sp
        )

        // An empty list still takes cardHeight, so the navigation row does not jump when posters
        // arrive.
        if (posters.isEmpty()) {
            // Empty placeholder keeps the row height
            Box(modifier = Modifier.fillMaxWidth().height(cardHeight))
        } else {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(if (isMobile) 8.dp else 10.dp)
            ) {
                // PosterItemKey supplies the item keys. Only index 0 receives firstItemFocus, and
                // every other card gets null.
                itemsIndexed(posters, key = PosterItemKey) { index, poster ->
                    MediaCard(
                        posterUrl      = poster.url,
                        title          = poster.title,
                        rating         = poster.rating,
                        onClick        = { onItemClick(poster.id) },
                        focusRequester = if (index == 0) firstItemFocus else null,
                        isMobile       = isMobile,
                        cardHeight     = cardHeight
                    )
                }
            }
        }
    }
}

// ── Icon Button (Circle) ──────────────────────────────────────────────
@Composable
private fun LeoNavButton(
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
    isMobile: Boolean,
    circle: Dp
) {
    // A circular icon button with a label. The shared interaction source lets the clickable's
    // focus state drive all four animations.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // On focus, the circle grows to 1.1 and turns 10 degrees over 400ms. The icon and label react
    // faster, over 300ms.
    val navScale by animateFloatAsState(if (isFocused) 1.1f else 1.0f, tween(400), label = "navScale")
    val navRotation by animateFloatAsState(if (isFocused) 10f else 0f, tween(400), label = "navRot")
    val imageScale by animateFloatAsState(if (isFocused) 1.2f else 1.0f, tween(300), label = "navImg")
    val labelColor by animateColorAsState(
        if (isFocused) AccentGold else Color.White.copy(alpha = 0.55f),
        tween(300),
        label = "navLabel"
    )

    // The clickable sits on the whole column, so the circle and the label form one focus and click
    // target. Indication is null, so focus feedback comes only from the animations.
    Column(
        modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(circle)
                .scale(navScale)
                .rotate(navRotation)
                .clip(CircleShape)
                .background(Brush.radialGradient(listOf(Color(0xFF2A2A30), Color(0xFF0D0D12))))
                .border(2.dp, if (isFocused) AccentGold else AccentGold.copy(alpha = 0.2f), CircleShape)
        ) {
            // The icon is scaled to 1.2 inside the clipped circle, so the zoomed image is cropped
            // at the circle's edge instead of overflowing.
            AsyncImage(
                model = iconRes,
                contentDescription = label,
                modifier = Modifier.fillMaxSize().scale(imageScale),
                contentScale = ContentScale.Crop,
                filterQuality = FilterQuality.High
            )
        }
        Text(
            text = label.uppercase(),
            color = labelColor,
            fontSize = if (isMobile) 8.sp else 9.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalAppFont.current,
            letterSpacing = 1.5.sp
        )
    }
}

// ── Text mark button (Circle) ─────────────────────────────────────────
@Composable
private fun LeoNavTextButton(
    mark: String,
    markColor: Color,
    bgBrush: Brush,
    label: String,
    onClick: () -> Unit,
    isMobile: Boolean,
    circle: Dp
) {
    // Same focus animations as LeoNavButton. Here the circle shows a text mark on a brush the
    // caller supplies, and the mark scales to 1.15.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val navScale by animateFloatAsState(if (isFocused) 1.1f else 1.0f, tween(400), label = "navScale")
    val navRotation by animateFloatAsState(if (isFocused) 10f else 0f, tween(400), label = "navRot")
    val markScale by animateFloatAsState(if (isFocused) 1.15f else 1.0f, tween(300), label = "navMark")
    val labelColor by animateColorAsState(
        if (isFocused) AccentGold else Color.White.copy(alpha = 0.55f),
        tween(300),
        label = "navLabel"
    )

    Column(
        modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(circle)
                .scale(navScale)
                .rotate(navRotation)
                .clip(CircleShape)
                .background(bgBrush)
                .border(2.dp, if (isFocused) AccentGold else AccentGold.copy(alpha = 0.2f), CircleShape)
        ) {
            Text(
                text = mark,
                modifier = Modifier.scale(markScale),
                color = markColor,
                fontSize = if (isMobile) 13.sp else 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = LocalAppFont.current
            )
        }
        Text(
            text = label.uppercase(),
            color = labelColor,
            fontSize = if (isMobile) 8.sp else 9.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalAppFont.current,
            letterSpacing = 1.5.sp
        )
    }
}

// ── MediaCard ──────────────────────────────────────────────────────────
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun MediaCard(
    posterUrl: String,
    title: String,
    rating: String,
    onClick: () -> Unit,
    focusRequester: FocusRequester?,
    isMobile: Boolean,
    cardHeight: Dp
) {
    // The focus-driven scale is 1.05 over 300ms. The title scrolls with a marquee only while the
    // card is focused. Otherwise it is one line with an ellipsis.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val cardScale by animateFloatAsState(if (isFocused) 1.05f else 1.0f, tween(300), label = "cardScale")

    // Card width follows the poster aspect ratio
    val cardWidth = cardHeight * 0.66f
    // Worked width: a 215dp card height gives 141.9dp, and a 118dp height gives 77.88dp.
    val shape = RoundedCornerShape(2.dp)
    // An empty or non-numeric rating parses to 0, which hides the badge. A rating like "7.456" is
    // shown as "7.5".
    val ratingVal = rating.toFloatOrNull() ?: 0f

    // focusRequester is placed before clickable, so the requester attaches to the clickable's
    // focus target. Scale comes before clip, so the clipped outline grows with the card.
    Box(
        modifier = Modifier
            .width(cardWidth)
            .height(cardHeight)
            .scale(cardScale)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.05f))
            .border(2.dp, if (isFocused) AccentGold else Color.Transparent, shape)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    ) {
        // Poster image
        AsyncImage(
            model              = posterUrl,
            contentDescription = title,
            modifier           = Modifier.fillMaxSize().clip(shape),
            contentScale       = ContentScale.Crop
        )

        // Rating badge
        if (ratingVal > 0f) {
            // The badge is pinned to the top-end corner over the poster. Padding sits outside and
            // inside the dark background, giving a margin and an inset.
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.Black.copy(alpha = 0.65f))
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("★", color = AccentGold, fontSize = 9.sp)
                // format uses the default locale, so some locales show a comma as the decimal
                // separator.
                Text(
                    text = "%.1f".format(ratingVal),
                    color = Color.White,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = OutfitFont
                )
            }
        }

        // Title
        Text(
            text     = title,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f))))
                .padding(horizontal = 6.dp, vertical = 5.dp)
                .then(if (isFocused) Modifier.basicMarquee() else Modifier),
            color    = Color.White,
            fontSize = if (isMobile) 9.sp else 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalAppFont.current,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
