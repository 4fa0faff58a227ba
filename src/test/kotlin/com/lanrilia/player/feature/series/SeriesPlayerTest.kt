/*
 * Plays episodes of series 301 from a local panel through SeriesPlayerRoute, on a TV-sized
 * landscape configuration. setUp starts the panel, saves a session against its server and builds
 * one SeriesPlayerViewModel from a hybrid Exo/VLC player, an auth URL builder and the panel's
 * repository and preferences. Tests act through clicks, swipes and dispatched D-pad keys, then
 * poll player state, ExoPlayer listeners or view-model values with waitFor. tearDown first removes
 * the screen and keeps the looper running, so its exit write lands before the player is released
 * and the panel closed.
 */
package com.lanrilia.player.feature.series

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.data.LocalPanel
import com.lanrilia.player.core.network.di.NetworkModule
import com.lanrilia.player.core.player.DefaultLanriLiaPlayer
import com.lanrilia.player.core.player.HybridLanriLiaPlayer
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import com.lanrilia.player.core.player.VlcLanriLiaPlayer
import com.lanrilia.player.feature.series.impl.SeriesPlayerRoute
import com.lanrilia.player.feature.series.impl.SeriesPlayerViewModel
import java.time.Duration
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

/** The episode player on the local panel's series 301, wired as the app's modules wire it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
class SeriesPlayerTest {
    /**
     * Application context for the players, the view model and the shadow package manager.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Wrapped by the rule chain below rather than registered directly, so the activity is declared
     * before launch.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The compose rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            // Adds the activity entry, then runs the wrapped compose rule and the test inside it.
            override fun evaluate() {
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    /**
     * Owns the server, session, domain manager, series repository and preferences the tests use.
     */
    private lateinit var panel: LocalPanel
    private lateinit var player: HybridLanriLiaPlayer
    /**
     * A single instance shared by every composition of the screen, so tests read its state
     * directly.
     */
    private lateinit var viewModel: SeriesPlayerViewModel

    @Before
    fun setUp() = runBlocking {
        // A fresh panel for each test; tearDown closes it.
        panel = LocalPanel()
        // The saved user name and password end up in the stream paths that played() checks, as
        // /series/viewer/viewer123/<id>.<ext>.
        panel.session.saveSession("viewer", "viewer123", "00:1A:79:00:00:01", panel.server.baseUrl())
        player = HybridLanriLiaPlayer(DefaultLanriLiaPlayer(context), VlcLanriLiaPlayer(context))
        // The same provider calls the app's modules use, so the stream URLs are built the
        // production way.
        viewModel = SeriesPlayerViewModel(
            player,
            NetworkModule.provideAuthUrlBuilder(panel.session, panel.domainManager, NetworkModule.provideAppName()),
            panel.seriesRepository,
            panel.preferences,
            context,
        )
    }

    // The screen leaves before the test ends, so the position it saves on leaving is written while
    // the main looper still runs (a write left pending would hold the next test's DataStore).
    private val shown = mutableStateOf(true)

    /**
     * Removes the screen before releasing anything it uses.
     */
    @After
    fun tearDown() {
        // start reads this state, so false recomposes to nothing and the screen leaves.
        shown.value = false
        // The condition returns true only once left reaches 0, after 50 false passes (1 000, 980 …
        // 20). At 20 ms a pass, that is about 1 s of looper and compose time for the exit write.
        var left = 1_000
        waitFor { (left <= 0).also { left -= 20 } }
        // The player is released only after the screen has left.
        player.release()
        panel.close()
    }

    /**
     * The series is fixed at 301; only the episode varies between tests.
     */
    private fun start(episodeId: Int) = compose.setContent { if (shown.value) SeriesPlayerRoute(301, episodeId, onBack = {}, viewModel = viewModel) }

    /** Runs the app's main looper and the panel's threads until [condition] holds. */
    // The panel's 20 s clip plays in steps of 50 ms, which a busy machine takes well over 15 s to run.
    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        // Deadline in wall time, since the looper and compose clock move only inside this loop.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Small steps: the panel's clip lasts 20 s of this clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The looper is idled before the compose clock moves, 20 ms each, so both advance by
            // the same amount each pass.
            compose.mainClock.advanceTimeBy(20)
            // Lets the panel's server threads work in real time between steps.
            Thread.sleep(5)
        }
    }

    /**
     * True when at least one node has the text; never fails on a missing or repeated text.
     */
    private fun SemanticsNodeInteractionsProvider.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** ExoPlayer has played some of the episode [id] (the panel's clip is short, so it may have ended since). */
    private fun played(id: Int, ext: String = "mp4") = player.playerState.value !is PlayerState.Error && player.currentPosition.value > 0 &&
        player.exoPlayer.currentMediaItem?.localConfiguration?.uri?.path == "/series/viewer/viewer123/$id.$ext"

    /**
     * Sends a full press, down then up, to the activity as a remote control would.
     */
    private fun press(keyCode: Int) {
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        // Five false passes (steps 5 down to 1) then true at 0: about 100 ms of looper time for
        // the key to take effect.
        var steps = 5
        waitFor { steps-- <= 0 }
    }

    /** The controls hide after 5 s; a key brings them back (with the focus on play/pause). */
    private fun showControls() {
        // The key is sent only when the controls are hidden, because a key with them showing would
        // move focus.
        if (!compose.shows("Episodes")) press(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor { compose.shows("Episodes") }
    }

    @Test
    fun playPause() {
        // The VLC stand-in keeps playing where ExoPlayer is through the short clip at once.
        runBlocking { panel.preferences.setVodPlayer("vlc") }
        // The VOD player preference is set before start.
        start(3101)
        waitFor { player.playerState.value == PlayerState.Playing && compose.shows("Pause") }
        // Each click is checked both in the player's state and in the button label flipping.
        compose.onNodeWithText("Pause").performClick()
        waitFor { player.playerState.value == PlayerState.Paused && compose.shows("Play") }
        compose.onNodeWithText("Play").performClick()
        waitFor { player.playerState.value == PlayerState.Playing && compose.shows("Pause") }
    }

    @Test
    fun seekByDragAndByKey() {
        // Only seeks are recorded; other position jumps are ignored.
        val seeks = mutableListOf<Long>()
        player.exoPlayer.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += newPosition.positionMs
            }
        })
        start(3101)
        // The duration must be known before the bar can be used for a seek.
        waitFor { played(3101) && viewModel.duration.value > 0 }
        showControls()
        // Up from play/pause reaches the bar; Left goes back 10 s, or to the start.
        val before = player.exoPlayer.currentPosition
        press(KeyEvent.KEYCODE_DPAD_UP)
        press(KeyEvent.KEYCODE_DPAD_LEFT)
        waitFor { seeks.isNotEmpty() }
        // single() also proves the keys caused exactly one seek. Example: at 14 000 ms the target
        // is 4 000; at 3 200 ms it clamps to 0.
        assertEquals(maxOf(0L, before - 10_000), seeks.single())

        // Dragging from the start of the bar to its middle seeks once, on release, to half the clip.
        val half = viewModel.duration.value / 2
        // Drags from the bar's left edge to its centre over 300 ms.
        compose.onNodeWithContentDescription("Seek bar").performTouchInput { swipe(centerLeft, center, 300) }
        // The second entry shows the drag added one seek, not one per step.
        waitFor { seeks.size == 2 }
        assertTrue(seeks.toString(), seeks[1] in half - 1_000..half + 1_000)
    }

    @Test
    fun episodesPanel_playsAnotherEpisode_andCloses() {
        start(3101)
        waitFor { played(3101) && compose.shows("Episodes") }
        // The panel lists other seasons' episodes too and marks the one playing.
        compose.onNodeWithText("Episodes").performClick()
        waitFor { compose.shows("Northern Line - S02E01 - New Timetable") && compose.shows("▶ Now Playing") }

        // The tapped episode plays as the mkv stream of its id.
        compose.onNodeWithText("Northern Line - S01E02 - Signal Failure").performClick()
        // Choosing an episode also closes the panel.
        waitFor { played(3102, "mkv") && !compose.shows("Northern Line - S02E01 - New Timetable") }
        // The view model tracks the new episode by its id, 3102.
        assertEquals(3102, viewModel.currentEpisodeId.value)

        // Opened again, Right closes it.
        showControls()
        compose.onNodeWithText("Episodes").performClick()
        waitFor { compose.shows("Northern Line - S02E01 - New Timetable") }
        // A Right press on the open panel closes it without choosing an episode.
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        waitFor { !compose.shows("Northern Line - S02E01 - New Timetable") }
    }

    @Test
    fun audioAndSubtitleTracks() {
        start(3101)
        // The Audio button is clicked only once the view model has found audio tracks.
        waitFor { played(3101) && viewModel.audioTracks.isNotEmpty() }
        compose.onNodeWithText("Audio").performClick()
        waitFor { compose.shows("AUDIO") && compose.shows("und (Mono)") }
        compose.onNodeWithText("und (Mono)").performClick()
        // Choosing the track sets an audio override on ExoPlayer's track selection.
        waitFor { player.exoPlayer.trackSelectionParameters.overrides.keys.any { it.type == C.TRACK_TYPE_AUDIO } }
        // Back closes the audio dialog, and the Subtitles button is then usable.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor { !compose.shows("AUDIO") }

        compose.onNodeWithText("Subtitles").performClick()
        // The clip has no subtitle tracks, yet the dialog still offers Off.
        waitFor { compose.shows("SUBTITLES") && compose.shows("No subtitle tracks") }
        compose.onNodeWithText("Off").performClick()
        // Off disables the text track type as a whole.
        waitFor { C.TRACK_TYPE_TEXT in player.exoPlayer.trackSelectionParameters.disabledTrackTypes }
    }

    @Test
    fun aspectRatioCycles() {
        start(3101)
        // The screen starts in fill mode.
        waitFor { compose.shows("Aspect FILL") }
        compose.onNodeWithText("Aspect FILL").performClick()
        waitFor { compose.shows("FIT") && compose.shows("Aspect FIT") }
        // One click moves to fit, stored in the view model as the lower-case value.
        assertEquals("fit", viewModel.aspectRatio.value)
    }

    @Test
    fun switchPlayer_movesTheEpisodeToVlc() {
        start(3101)
        // ExoPlayer must be playing before the switch, so the switch has an episode to move.
        waitFor { played(3101) && compose.shows("Player EXO") }
        compose.onNodeWithText("Player EXO").performClick()
        // The hybrid reports VLC as active and the button label follows.
        waitFor { player.activePlayerType == PlayerType.VLC && compose.shows("Player VLC") }
        // The view model exposes its VLC player under a wider type; the casts reach its Media.
        val media = (viewModel.vlcMediaPlayer as MediaPlayer).media as Media
        // The prefix check proves VLC received the same episode URL ExoPlayer played.
        assertTrue(media.uri.toString(), media.uri.toString().startsWith("${panel.server.baseUrl()}/series/viewer/viewer123/3101.mp4"))
    }

    @Test
    fun aFailingStream_showsTheError_andRetryTriesAgain() {
        // Counts ExoPlayer errors, so each playback attempt can be seen to fail once.
        var errors = 0
        player.exoPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) { errors++ }
        })
        // An episode the panel no longer serves: its stream answers 404.
        start(3999)
        // Waiting for errors to equal 1 ties the message to the first attempt.
        waitFor { compose.shows("Playback failed") && errors == 1 }
        // Retry tries the same stream again, which fails again and raises the count to 2.
        compose.onNodeWithText("Retry").performClick()
        waitFor { errors == 2 && compose.shows("Playback failed") }
    }

    @Test
    fun resumesFromTheSavedPosition() {
        val seeks = mutableListOf<Long>()
        // Records seek targets, including the one made to resume.
        player.exoPlayer.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += newPosition.positionMs
            }
        })
        // Only positions past 5 s are kept.
        runBlocking { panel.preferences.saveSeriesPlaybackPosition(3101, 6_000L) }
        start(3101)
        waitFor { seeks.isNotEmpty() }
        // Asserts only that the first seek reaches 5 000 ms or more, not that it lands on exactly
        // 6 000.
        assertTrue(seeks.toString(), seeks.first() >= 5_000L)
    }
}
