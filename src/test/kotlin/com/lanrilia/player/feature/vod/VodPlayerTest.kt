/*
 * Drives VodPlayerRoute against a LocalPanel with a real HybridLanriLiaPlayer, which holds both an
 * ExoPlayer-based and a VLC-based engine. setUp logs in, syncs the streams and builds the view
 * model with the app's auth URL builder. It also hooks a listener that records every ExoPlayer
 * seek target. Tests render the route through start(). Setting shown to false drops the route from
 * composition, which is how leaving is simulated. waitFor pumps the main looper and Compose until
 * a condition holds. tearDown waits for any save that leaving triggers, then releases the player
 * and closes the panel.
 */
package com.lanrilia.player.feature.vod

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.test.swipe
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.C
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
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import com.lanrilia.player.core.player.VlcLanriLiaPlayer
import com.lanrilia.player.feature.vod.api.VOD_PLAYER_ROUTE
import com.lanrilia.player.feature.vod.api.navigateToVodPlayer
import com.lanrilia.player.feature.vod.impl.VodPlayerRoute
import com.lanrilia.player.feature.vod.impl.VodPlayerViewModel
import com.lanrilia.player.feature.vod.impl.VodPlayerViewModel.PlaybackStatus
import com.lanrilia.player.feature.vod.impl.VodRoute
import com.lanrilia.player.feature.vod.impl.VodViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

/** The movie player on the local panel's streams, wired as the app's modules wire it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
@OptIn(ExperimentalTestApi::class)
class VodPlayerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The compose rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    private lateinit var panel: LocalPanel
    private lateinit var player: HybridLanriLiaPlayer
    private lateinit var viewModel: VodPlayerViewModel
    /**
     * Compose state: setting it false recomposes start()'s content without VodPlayerRoute, which
     * disposes the route just as leaving would.
     */
    private var shown by mutableStateOf(true)
    /**
     * Counts the route's onBack calls; tests expect 0 while a panel is open and 1 after a close or
     * hand-off.
     */
    private var backs = 0
    /**
     * Appended in order by the listener below, and only for seek discontinuities, so seeks.last()
     * is the most recent seek target.
     */
    private val seeks = mutableListOf<Long>()

    @Before
    fun setUp() = runBlocking {
        panel = LocalPanel()
        panel.authenticate.withCredentials("viewer", "viewer123")
        panel.vodRepository.syncStreams()
        player = HybridLanriLiaPlayer(DefaultLanriLiaPlayer(app), VlcLanriLiaPlayer(app))
        viewModel = VodPlayerViewModel(
            player,
            NetworkModule.provideAuthUrlBuilder(panel.session, panel.domainManager, NetworkModule.provideAppName()),
            panel.preferences, panel.vodRepository, app,
        )
        // The listener is on the ExoPlayer engine only, so seeks made while VLC is active are not
        // recorded.
        player.exoPlayer.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })
    }

    /** Leaving saves a position past 5 s off the main thread: it lands before the next test clears the store. */
    @After
    fun tearDown() {
        // Only a position past 5_000 ms makes teardown expect a saved position, and watch progress
        // is expected only when the duration is known as well. For example, 6_000 ms with a
        // duration of 20_000 waits for both maps, while 4_000 ms waits for neither.
        val saves = player.currentPosition.value > 5_000L
        val progress = saves && viewModel.duration.value > 0
        // Dropping the route is what triggers the save; waitForIdle lets the disposal run before
        // the stored values are polled.
        shown = false
        compose.waitForIdle()
        val prefs = panel.preferences
        if (saves) waitFor { runBlocking { prefs.vodPlaybackPositions.first().isNotEmpty() && (!progress || prefs.vodWatchProgress.first().isNotEmpty()) } }
        // Released only after the wait, so the saved values are checked while the player and the
        // panel are still open.
        player.release()
        panel.close()
    }

    /**
     * Sets the content once; onBack only counts calls, so nothing navigates away and tests read
     * backs instead.
     */
    private fun start(vodId: Int) = compose.setContent {
        if (shown) VodPlayerRoute(vodId, onBack = { backs++ }, viewModel = viewModel)
    }

    /** Runs the app's main looper (and the players' clock) while the panel answers on its own threads. */
    // The panel's 20 s clip plays in steps of 50 ms, which a busy machine takes well over 15 s to run.
    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        // Unlike the grid test's loop, this one does not move the Compose clock by hand. Each
        // round idles the main looper for 50 ms, waits for Compose to settle and sleeps 5 ms. On
        // timeout the message reports the player state, the position and the playback status.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: ${player.playerState.value} at ${player.currentPosition.value}, ${viewModel.playbackStatus.value}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
            Thread.sleep(5)
        }
    }

    private fun SemanticsNodeInteractionsProvider.shows(text: String) =
        onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * True only when ExoPlayer is the active engine, its position has passed 0, and the current
     * item's path starts with the movie's id followed by a dot; the dot keeps id 20 from matching
     * a path for 201.
     */
    private fun exoPlayed(id: Int) = player.activePlayerType == PlayerType.EXO_PLAYER && player.currentPosition.value > 0 &&
        player.exoPlayer.currentMediaItem?.localConfiguration?.uri?.path?.startsWith("/movie/viewer/viewer123/$id.") == true

    /**
     * Reads the libvlc media's URI; with no media set, the safe call yields null and toString()
     * gives the string "null", which fails the contains checks.
     */
    private fun vlcMedia() = ((player.vlcMediaPlayer as MediaPlayer).media as Media?)?.uri.toString()

    @Test
    fun playsTheMovie_andSeeksByDragAndByKeys() {
        start(201)
        // Waiting for a duration of 20_000 ensures the seek bar has a known length before it is
        // dragged.
        waitFor { exoPlayed(201) && compose.shows("Harbor Run") && viewModel.duration.value == 20_000L }

        // A drag from the bar's start to its middle seeks once, on release, to half the movie.
        compose.onNodeWithContentDescription("Seek bar").performTouchInput { swipe(centerLeft, center, 300) }
        waitFor { seeks.isNotEmpty() }
        // The 9_000 to 11_000 window allows for touch slop around half of 20_000.
        assertTrue("${seeks.last()}", seeks.last() in 9_000L..11_000L)

        // Waiting until the position reaches the end makes the key's target exact.
        waitFor { viewModel.currentPosition.value >= 20_000L }
        val end = viewModel.currentPosition.value
        compose.onNodeWithContentDescription("Seek bar").requestFocus().performKeyInput { pressKey(Key.DirectionLeft) }
        // The left key steps back 10 s from the current position, so 20_000 gives a seek to
        // 10_000.
        assertEquals(end - 10_000L, seeks.last())
    }

    @Test
    fun pausesAndPlaysAgain() {
        // The VLC stand-in's time runs on the app's clock, so a pause can be seen to hold it.
        runBlocking { panel.preferences.setVodPlayer("vlc") }
        // The stored player preference is set before start, so the route picks VLC from the first
        // frame.
        start(202)
        waitFor { player.playerState.value == PlayerState.Playing && compose.shows("Pause") }
        // The VLC URL ends the path in .mkv for stream 202 and carries a query string.
        assertTrue(vlcMedia(), vlcMedia().contains("/movie/viewer/viewer123/202.mkv?"))

        compose.onNodeWithText("Pause").performClick()
        waitFor { player.playerState.value == PlayerState.Paused && compose.shows("Play") }
        // Idling the looper for 2 s while paused must leave VLC's time exactly where it was held.
        val held = (player.vlcMediaPlayer as MediaPlayer).time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(held, (player.vlcMediaPlayer as MediaPlayer).time)

        compose.onNodeWithText("Play").performClick()
        waitFor { player.playerState.value == PlayerState.Playing && (player.vlcMediaPlayer as MediaPlayer).time > held }

        // Leaving saves VLC's place (the idle ExoPlayer's stays at 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shown = false
        // Polls the store for movie 202 alone, because its position is read from VLC while the
        // idle ExoPlayer stays at 0.
        waitFor { (runBlocking { panel.preferences.vodPlaybackPositions.first()[202] } ?: 0L) > 5_000L }
    }

    @Test
    fun trackPanels_chooseTheAudioTrack_andTurnSubtitlesOff() {
        start(201)
        waitFor { exoPlayed(201) }
        compose.onNodeWithText("Audio").performClick()
        compose.onNodeWithText("AUDIO").assertExists()
        compose.onNodeWithText("und (Mono)").performClick()
        // single() also asserts that exactly one track override was set.
        val audio = player.exoPlayer.trackSelectionParameters.overrides.keys.single()
        assertEquals(C.TRACK_TYPE_AUDIO, audio.type)

        // Back closes the panel, not the player.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // The panel must close while backs stays 0, so the route handled back itself.
        waitFor { !compose.shows("AUDIO") }
        assertEquals(0, backs)

        compose.onNodeWithText("Subtitles").performClick()
        compose.onNodeWithText("SUBTITLES").assertExists()
        compose.onAllNodesWithText("Off")[0].performClick()
        assertTrue(C.TRACK_TYPE_TEXT in player.exoPlayer.trackSelectionParameters.disabledTrackTypes)
        // The selected Off node shows the panel's state agrees with the disabled text tracks.
        compose.onAllNodes(hasText("Off") and isSelected())[0].assertExists()
    }

    @Test
    fun aspectRatioCycles_andShapesThePicture() {
        start(201)
        waitFor { exoPlayed(201) }
        // Each click moves to the next mode, in the order FIT, 16:9, 4:3; the label is checked
        // after every click.
        listOf("FIT", "16:9", "4:3").forEach {
            compose.onNodeWithText("Aspect").performClick()
            compose.onNodeWithText(it).assertExists()
        }
        val video = compose.onNodeWithTag("vod-video").getBoundsInRoot()
        // The tagged video's width over its height must be 4/3, about 1.333, within 0.01.
        assertEquals(4f / 3f, (video.right - video.left) / (video.bottom - video.top), 0.01f)
        // VLC scales the picture itself and is told the ratio too.
        assertEquals("4:3", viewModel.aspectRatio.value)
    }

    @Test
    fun switchesFromExoPlayerToVlcAndBack_atTheSamePlace() {
        start(201)
        // Waiting for 20_000 ensures there is a non-zero place to carry over to VLC.
        waitFor { exoPlayed(201) && viewModel.currentPosition.value >= 20_000L }
        compose.onNodeWithText("Switch to VLC").performClick()
        // The active type changes as soon as the click is handled, before VLC starts playing.
        assertEquals(PlayerType.VLC, player.activePlayerType)
        waitFor { player.playerState.value == PlayerState.Playing && compose.shows("Switching player") }
        assertTrue(vlcMedia(), vlcMedia().contains("/movie/viewer/viewer123/201.mp4?"))
        // A VLC time of at least 20_000 shows that playback resumed at ExoPlayer's place rather
        // than from 0.
        assertTrue((player.vlcMediaPlayer as MediaPlayer).time >= 20_000L)

        // Pressed again while the switch settles, it does nothing.
        compose.onNodeWithText("Switch to ExoPlayer").performClick()
        assertEquals(PlayerType.VLC, player.activePlayerType)
        // Moves the Compose clock 3 s on, then waits for the switching label to go before the
        // second switch is tried.
        compose.mainClock.advanceTimeBy(3_000)
        waitFor { !compose.shows("Switching player") }
        compose.onNodeWithText("Switch to ExoPlayer").performClick()
        waitFor { exoPlayed(201) }
    }

    @Test
    fun mxChosenInSettings_getsTheMovie_andThePlayerStepsBack() {
        val mx = ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(mx)
            addIntentFilterForActivity(mx, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataType("video/*")
            })
        }
        shadowOf(app).checkActivities(true)
        runBlocking { panel.preferences.setVodPlayer("mx") }
        start(203)
        // The route calls onBack once after handing the movie to the external player.
        waitFor { backs == 1 }
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.mxtech.videoplayer.ad", started.`package`)
        assertTrue(started.dataString, started.dataString!!.startsWith("${panel.server.baseUrl()}/movie/viewer/viewer123/203.mp4?"))
        // The app's own player never leaves Idle.
        assertEquals(PlayerState.Idle, player.playerState.value)
    }

    @Test
    fun failingMovie_showsTheError_retriesThreeTimes_thenCloses() {
        // The panel has no stream 299: its answer is an HTTP error.
        start(299)
        // Each Retry must clear AllFailed at once. After the third Retry the next failure offers
        // no Retry, only Close.
        repeat(3) {
            waitFor { viewModel.playbackStatus.value == PlaybackStatus.AllFailed && compose.shows("Playback failed") }
            compose.onNodeWithText("Retry").performClick()
            assertTrue(viewModel.playbackStatus.value != PlaybackStatus.AllFailed)
        }
        waitFor { viewModel.playbackStatus.value == PlaybackStatus.AllFailed && compose.shows("Playback failed") }
        assertTrue(!compose.shows("Retry"))
        compose.onNodeWithText("Close").performClick()
        assertEquals(1, backs)
        // Close both calls onBack and resets the status to Idle.
        assertEquals(PlaybackStatus.Idle, viewModel.playbackStatus.value)
    }

    @Test
    fun leavingSavesTheProgress_shownInRecentlyAndAsABarInTheGrid() {
        runBlocking { panel.preferences.setContentLoadingMode("all") }
        // The grid gets a null categoryId, and with loading mode set to all it shows the whole
        // catalogue.
        val grid = VodViewModel(panel.vodRepository, panel.preferences, SavedStateHandle(mapOf("categoryId" to null)))
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "vod") {
                composable("vod") { VodRoute(onMovieClick = { navController.navigateToVodPlayer(it) }, viewModel = grid) }
                composable(VOD_PLAYER_ROUTE, arguments = listOf(navArgument("vodId") { type = NavType.IntType })) {
                    VodPlayerRoute(it.arguments!!.getInt("vodId"), onBack = { navController.navigateUp() }, viewModel = viewModel)
                }
            }
        }
        waitFor { compose.shows("Iron Valley") }
        compose.onNodeWithText("Iron Valley").performClick()
        waitFor { exoPlayed(202) && viewModel.currentPosition.value >= 20_000L }
        // Playback adds 202 to the recently watched list, and it must be the list's only entry.
        waitFor { runBlocking { panel.preferences.recentlyWatchedVod.first() } == listOf(202) }

        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // The whole movie has played: its position and a full progress are kept.
        waitFor {
            // A movie played to its end keeps a position of at least 20_000 and a progress of
            // exactly 1f.
            runBlocking { (panel.preferences.vodPlaybackPositions.first()[202] ?: 0L) >= 20_000L && panel.preferences.vodWatchProgress.first()[202] == 1f }
        }

        compose.onNodeWithText("Recently", substring = true).performClick()
        waitFor { compose.shows("Iron Valley") && !compose.shows("Two Left Feet") }
        val watched = hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0f..1f))
        // Exactly one card in the Recently view shows a full progress bar, namely movie 202.
        assertEquals(1, compose.onAllNodes(watched, useUnmergedTree = true).fetchSemanticsNodes().size)
    }

    @Test
    fun getSavedPosition_returnsTheStoredPlace() = runBlocking {
        // The position is written through the panel's preferences, so getSavedPosition must read
        // the same store.
        panel.preferences.saveVodPlaybackPosition(201, 42_000L)
        assertEquals(42_000L, viewModel.getSavedPosition(201))
    }
}
