package com.lanrilia.player.feature.series

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.data.LocalPanel
import com.lanrilia.player.core.network.di.NetworkModule
import com.lanrilia.player.core.player.DefaultLanriLiaPlayer
import com.lanrilia.player.core.player.HybridLanriLiaPlayer
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.VlcLanriLiaPlayer
import com.lanrilia.player.feature.series.api.SERIES_DETAIL_ROUTE
import com.lanrilia.player.feature.series.api.SERIES_PLAYER_ROUTE
import com.lanrilia.player.feature.series.api.navigateToSeriesPlayer
import com.lanrilia.player.feature.series.impl.SeriesDetailRoute
import com.lanrilia.player.feature.series.impl.SeriesDetailViewModel
import com.lanrilia.player.feature.series.impl.SeriesPlayerRoute
import com.lanrilia.player.feature.series.impl.SeriesPlayerViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The series detail of the local panel's series 301, and the player it opens, as the nav host joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
class SeriesDetailTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The compose rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    private lateinit var panel: LocalPanel
    private lateinit var player: HybridLanriLiaPlayer

    @Before
    fun setUp() = runBlocking {
        panel = LocalPanel()
        panel.session.saveSession("viewer", "viewer123", "00:1A:79:00:00:01", panel.server.baseUrl())
        player = HybridLanriLiaPlayer(DefaultLanriLiaPlayer(context), VlcLanriLiaPlayer(context))
    }

    // The screen leaves before the test ends, so the position it saves on leaving is written while
    // the main looper still runs (a write left pending would hold the next test's DataStore).
    private val shown = mutableStateOf(true)

    @After
    fun tearDown() {
        shown.value = false
        var left = 1_000
        waitFor { (left <= 0).also { left -= 20 } }
        player.release()
        panel.close()
    }

    /** Series 301's detail (or [seriesId]'s), whose episodes open the player; each screen's view model lives in its back-stack entry. */
    private fun start(seriesId: Int = 301) = compose.setContent {
        if (!shown.value) return@setContent
        val navController = rememberNavController()
        NavHost(navController, startDestination = SERIES_DETAIL_ROUTE) {
            composable(SERIES_DETAIL_ROUTE, listOf(navArgument("seriesId") { type = NavType.IntType; defaultValue = seriesId })) {
                SeriesDetailRoute(
                    seriesId = it.arguments!!.getInt("seriesId"),
                    onEpisodeClick = { seriesId, episodeId -> navController.navigateToSeriesPlayer(seriesId, episodeId) },
                    viewModel = viewModel { SeriesDetailViewModel(panel.seriesRepository, panel.preferences) },
                )
            }
            composable(SERIES_PLAYER_ROUTE, listOf(navArgument("seriesId") { type = NavType.IntType }, navArgument("episodeId") { type = NavType.IntType })) {
                SeriesPlayerRoute(
                    seriesId = it.arguments!!.getInt("seriesId"),
                    episodeId = it.arguments!!.getInt("episodeId"),
                    onBack = { navController.navigateUp() },
                    viewModel = viewModel {
                        SeriesPlayerViewModel(
                            player,
                            NetworkModule.provideAuthUrlBuilder(panel.session, panel.domainManager, NetworkModule.provideAppName()),
                            panel.seriesRepository, panel.preferences, context,
                        )
                    },
                )
            }
        }
    }

    /** Runs the app's main looper, its clock and the panel's threads until [condition] holds. */
    // The panel's 20 s clip plays in steps of 50 ms, which a busy machine takes well over 15 s to run.
    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Small steps: the panel's clip lasts 20 s of this clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.mainClock.advanceTimeBy(20)
            Thread.sleep(5)
        }
    }

    private fun SemanticsNodeInteractionsProvider.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun seasonsListTheirOwnEpisodes() {
        start()
        waitFor { compose.shows("Northern Line - S01E02 - Signal Failure") && compose.shows("Season 2") }
        assertFalse(compose.shows("Northern Line - S02E01 - New Timetable"))
        compose.onNodeWithText("Season 2").performClick()
        waitFor { compose.shows("Northern Line - S02E01 - New Timetable") && !compose.shows("Northern Line - S01E02 - Signal Failure") }
    }

    @Test
    fun aZeroPaddedSeasonKey_listsItsEpisodes() {
        // The panel keys Paper Boats' season 1 "01".
        start(302)
        waitFor { compose.shows("Season 1") && compose.shows("Paper Boats - S01E01 - Launch Day") }
    }

    @Test
    fun favouriteTurnsOnAndOff() {
        start()
        waitFor { compose.shows("Favorite") }
        compose.onNodeWithText("Favorite").performClick()
        waitFor { compose.shows("Favorited") && runBlocking { panel.preferences.favoriteSeriesIds.first() } == setOf(301) }
        compose.onNodeWithText("Favorited").performClick()
        waitFor { compose.shows("Favorite") && runBlocking { panel.preferences.favoriteSeriesIds.first() }.isEmpty() }
    }

    @Test
    fun anEpisodePlaysByItsId_andLeavingSavesItsProgress_forRecentlyWatched() {
        start()
        waitFor { compose.shows("Northern Line - S01E02 - Signal Failure") }
        compose.onNodeWithText("Northern Line - S01E02 - Signal Failure").performClick()
        // The stream is the episode's id (3102, an mkv), not its number in the season (2).
        waitFor {
            player.playerState.value !is PlayerState.Error && player.currentPosition.value > 0 &&
                player.exoPlayer.currentMediaItem?.localConfiguration?.uri?.path == "/series/viewer/viewer123/3102.mkv"
        }
        waitFor { runBlocking { panel.preferences.recentlyWatchedSeries.first() } == listOf(301) }

        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor { compose.shows("Season 2") && player.playerState.value == PlayerState.Idle }
        // The watch progress that Recently's poster shows.
        waitFor { runBlocking { panel.preferences.seriesWatchProgress.first()[301] ?: 0f } > 0f }
    }
}
