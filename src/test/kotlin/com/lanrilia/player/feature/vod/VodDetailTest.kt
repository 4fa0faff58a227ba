/*
 * Tests the movie detail screen, VodDetailRoute with a VodDetailViewModel built from a LocalPanel
 * logged in as "viewer" and a TMDB service from NetworkModule, in a landscape TV configuration.
 * The first test checks the panel's metadata, the cast and director photos, favourite toggling, a
 * trailer button that opens nothing and the play callback. The second puts the detail screen and
 * the real VOD player in a NavHost: the trailer opens a VIEW intent, a saved position turns Play
 * into Resume, the player seeks there, and going back stores the new position. waitFor advances
 * the main looper in 50 ms steps and waits for compose to go idle between checks.
 */
package com.lanrilia.player.feature.vod

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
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
import com.lanrilia.player.core.player.VlcLanriLiaPlayer
import com.lanrilia.player.feature.vod.api.VOD_PLAYER_ROUTE
import com.lanrilia.player.feature.vod.api.navigateToVodPlayer
import com.lanrilia.player.feature.vod.impl.VodDetailRoute
import com.lanrilia.player.feature.vod.impl.VodDetailViewModel
import com.lanrilia.player.feature.vod.impl.VodPlayerRoute
import com.lanrilia.player.feature.vod.impl.VodPlayerViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

/** The movie detail on the local panel's catalogue and TMDB search, with the preferences the app uses. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
class VodDetailTest {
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

    private val panel = LocalPanel()
    private val prefs = panel.preferences
    private val viewModel = VodDetailViewModel(panel.vodRepository, prefs, NetworkModule.provideTmdbApiService(), panel.firebaseConfig)

    @Before
    fun login() = runBlocking<Unit> { panel.authenticate.withCredentials("viewer", "viewer123") }

    @After
    fun close() = panel.close()

    // The panel's 20 s clip plays in steps of 50 ms, which a busy machine takes well over 15 s to run.
    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // 50 ms of looper time per turn, so playback advances in the same steps the player
            // clock uses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
            Thread.sleep(5)
        }
    }

    /**
     * Unlike the series test, substring matching lets a value such as "6.4" be found inside a
     * longer label.
     */
    private fun SemanticsNodeInteractionsProvider.shows(text: String) =
        onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun showsThePanelsInfoWithTmdbCastPhotos_togglesFavorite_andPlays() {
        // Holds the id last passed to onPlayClick; 0 means Play was never pressed.
        var played = 0
        compose.setContent { VodDetailRoute(202, onPlayClick = { played = it }, viewModel = viewModel) }
        waitFor { compose.shows("Iron Valley") && compose.shows("Lena Brooks") }
        listOf("IMDb", "6.4", "2022", "01:36:00", "Action", "A mining town stands up", "Mira", "Sam").forEach {
            // The text itself is the failure message, naming whichever value is missing.
            assertTrue(it, compose.shows(it))
        }
        // Photos of the people the local TMDB search knows; Sam Ortiz has none and keeps his initials.
        val tmdb = "https://image.tmdb.org/t/p/w185"
        // The exact map comparison below waits until both lookups have finished.
        waitFor { viewModel.castPhotos.value.isNotEmpty() && viewModel.directorPhoto.value.isNotEmpty() }
        assertEquals(mapOf("Mira Holt" to "$tmdb/mira-holt.png"), viewModel.castPhotos.value)
        assertEquals("$tmdb/lena-brooks.png", viewModel.directorPhoto.value)

        compose.onNodeWithText("Favorite").performClick()
        // Waits for the screen's glyph and the stored set together, so the second click only comes
        // once the first has been applied.
        waitFor { compose.shows("\u2764") && runBlocking { prefs.favoriteVodIds.first() } == setOf(202) }
        compose.onNodeWithText("Favorite").performClick()
        waitFor { compose.shows("\u2661") && runBlocking { prefs.favoriteVodIds.first() }.isEmpty() }

        // Iron Valley has no trailer: its button starts nothing.
        compose.onNodeWithText("Trailer").performClick()
        // No activity was started for the missing trailer.
        assertNull(shadowOf(context as Application).nextStartedActivity)
        compose.onNodeWithText("Play Now").performClick()
        assertEquals(202, played)
    }

    @Test
    fun theTrailerGoesToTheTv_andASavedPositionTurnsPlayIntoResume_andThePlayerStartsThere() {
        // Saves a position of 12 s for movie 201, so its detail shows Resume.
        runBlocking { prefs.saveVodPlaybackPosition(201, 12_000L) }
        val player = HybridLanriLiaPlayer(DefaultLanriLiaPlayer(context), VlcLanriLiaPlayer(context))
        val seeks = mutableListOf<Long>()
        player.exoPlayer.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                // Only seeks are recorded, not discontinuities from playback moving on.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })
        // The URL builder is made from the panel's session and domain manager, so playback URLs
        // point at the panel server.
        val playerViewModel = VodPlayerViewModel(
            player,
            NetworkModule.provideAuthUrlBuilder(panel.session, panel.domainManager, NetworkModule.provideAppName()),
            prefs, panel.vodRepository, context,
        )
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "detail") {
                composable("detail") {
                    VodDetailRoute(201, onPlayClick = { navController.navigateToVodPlayer(it) }, viewModel = viewModel)
                }
                composable(VOD_PLAYER_ROUTE, arguments = listOf(navArgument("vodId") { type = NavType.IntType })) {
                    // The route always declares vodId, so the arguments are present here.
                    VodPlayerRoute(it.arguments!!.getInt("vodId"), onBack = { navController.navigateUp() }, viewModel = playerViewModel)
                }
            }
        }
        waitFor { compose.shows("Harbor Run") && compose.shows("Resume") }
        compose.onNodeWithText("Trailer").performClick()
        val trailer = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, trailer.action)
        assertEquals("https://www.youtube.com/watch?v=aBcD1234xyz", trailer.dataString)
        compose.onNodeWithText("Resume").performClick()
        waitFor { seeks.isNotEmpty() }
        // The first seek lands on the saved 12 s.
        assertEquals(12_000L, seeks.first())
        // Back on the detail, the new place is kept.
        waitFor { playerViewModel.currentPosition.value >= 20_000L }
        // Back is sent through the activity's dispatcher on the UI thread, as a remote's Back
        // would be.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // The detail offers Resume again and the stored position for 201 is at least 20 s.
        waitFor { compose.shows("Resume") && runBlocking { prefs.vodPlaybackPositions.first()[201]!! >= 20_000L } }
        // The player was created here and not by the view model, so the test releases it itself.
        player.release()
    }
}
