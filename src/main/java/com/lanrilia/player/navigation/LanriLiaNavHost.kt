/*
 * Builds the app's single Compose navigation graph by calling each feature's screen-registration
 * extensions inside one NavHost and wiring their callbacks to NavHostController calls. Screens
 * report user actions through lambdas, and the host turns each one into a navigate or navigateUp
 * call, passing ids such as channel, vod, series or episode ids straight through. The controller
 * is owned by the caller and shared by every callback, and logout is handed back to the caller
 * through onLogout rather than handled here.
 */
package com.lanrilia.player.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.lanrilia.player.feature.auth.impl.navigation.authScreen
import com.lanrilia.player.feature.live.api.navigateToLive
import com.lanrilia.player.feature.live.api.navigateToLivePlayer
import com.lanrilia.player.feature.live.impl.navigation.dashboardScreen
import com.lanrilia.player.feature.live.impl.navigation.liveScreen
import com.lanrilia.player.feature.live.impl.navigation.livePlayerScreen
import com.lanrilia.player.feature.series.api.navigateToSeries
import com.lanrilia.player.feature.series.api.navigateToSeriesDetail
import com.lanrilia.player.feature.series.api.navigateToSeriesPlayer
import com.lanrilia.player.feature.series.impl.navigation.seriesDetailScreen
import com.lanrilia.player.feature.series.impl.navigation.seriesPlayerScreen
import com.lanrilia.player.feature.series.impl.navigation.seriesScreen
import com.lanrilia.player.feature.settings.api.navigateToSettings
import com.lanrilia.player.feature.settings.impl.navigation.settingsScreen
import com.lanrilia.player.feature.vod.api.navigateToVod
import com.lanrilia.player.feature.vod.api.navigateToVodDetail
import com.lanrilia.player.feature.vod.api.navigateToVodPlayer
import com.lanrilia.player.feature.vod.impl.navigation.vodDetailScreen
import com.lanrilia.player.feature.vod.impl.navigation.vodPlayerScreen
import com.lanrilia.player.feature.vod.impl.navigation.vodScreen

/**
 * Main navigation host. Each feature registers its own screens via
 * extension functions in the feature's impl navigation package.
 *
 * Navigation graph:
 *
 *   auth ──login──► dashboard
 *                       │
 *                     live ──► livePlayer
 *                     vod  ──► vodDetail ──► vodPlayer
 *                     series ──► seriesDetail ──► seriesPlayer
 *                     settings
 */
@Composable
fun LanriLiaNavHost(
    navController: NavHostController,
    startDestination: String,
    onLogout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // startDestination comes from the caller, so the host does not decide whether a session begins
    // at auth or dashboard; it must name a route registered in this builder, or NavHost cannot
    // build the graph.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
    ) {

        // ── Auth ───────────────────────────────────────────────────────────────
        authScreen {
            // This literal route must match the one dashboardScreen registers, since a mismatch
            // only surfaces as an exception when navigate runs, not at compile time.
            navController.navigate("dashboard") {
                // Popping up to and including auth removes the login screen from the back stack,
                // so back on the dashboard leaves the app instead of returning to login.
                popUpTo("auth") { inclusive = true }
            }
        }

        // ── Dashboard ──────────────────────────────────────────────────────────
        dashboardScreen(
            onNavigateToLive              = { navController.navigateToLive() },
            onNavigateToVod               = { navController.navigateToVod() },
            onNavigateToVodCategory       = { navController.navigateToVod(it) },
            onNavigateToSeries            = { navController.navigateToSeries() },
            onNavigateToSeriesCategory    = { navController.navigateToSeries(it) },
            onNavigateToSettings          = { navController.navigateToSettings() },
            onMovieClick                  = { navController.navigateToVodDetail(it) },
            onSeriesClick                 = { navController.navigateToSeriesDetail(it) },
        )

        // ── Live ───────────────────────────────────────────────────────────────
        liveScreen { channelId ->
            navController.navigateToLivePlayer(channelId)
        }
        // navigateUp returns to whichever screen opened the player, here the live list.
        livePlayerScreen { navController.navigateUp() }

        // ── VOD ────────────────────────────────────────────────────────────────
        vodScreen { vodId ->
            navController.navigateToVodDetail(vodId)
        }
        // vodDetail can be reached both from vodScreen and from the dashboard's onMovieClick, so
        // onBack returns to whichever of them pushed it.
        vodDetailScreen(
            onPlayClick = { vodId -> navController.navigateToVodPlayer(vodId) },
            onBack = { navController.navigateUp() }
        )
        // Closing the player pops back to vodDetail rather than to the list.
        vodPlayerScreen { navController.navigateUp() }

        // ── Series ─────────────────────────────────────────────────────────────
        seriesScreen { seriesId ->
            navController.navigateToSeriesDetail(seriesId)
        }
        // The series player needs both ids, so the detail screen passes the series id along with
        // the chosen episode; this screen gets no separate back callback here.
        seriesDetailScreen { seriesId, episodeId ->
            navController.navigateToSeriesPlayer(seriesId, episodeId)
        }
        // As with the other players, leaving only pops back, which returns to seriesDetail.
        seriesPlayerScreen { navController.navigateUp() }

        // ── Settings ───────────────────────────────────────────────────────────
        settingsScreen(onLogout = onLogout)
    }
}
