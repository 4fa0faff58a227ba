/*
 * Runs LivePlayerRoute with its view model wired to a LocalPanel, a HybridLanriLiaPlayer and the
 * network module's auth URL builder. It checks playback, the on-screen channel number, name and
 * programme, zapping with remote keys, Back handling, error display and the VLC setting. setUp
 * logs the panel's viewer in and seeds three live streams in one category with sortOrder 0 to 2,
 * which the route shows as channels 1 to 3. Playback and the panel run on their own threads while
 * the main looper only moves inside waitFor, so every check waits on a condition. tearDown
 * releases the player before closing the panel.
 */
package com.lanrilia.player.feature.live

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.data.LocalPanel
import com.lanrilia.player.core.database.entity.LiveStreamEntity
import com.lanrilia.player.core.network.di.NetworkModule
import com.lanrilia.player.core.player.DefaultLanriLiaPlayer
import com.lanrilia.player.core.player.HybridLanriLiaPlayer
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import com.lanrilia.player.core.player.VlcLanriLiaPlayer
import com.lanrilia.player.feature.live.impl.LivePlayerRoute
import com.lanrilia.player.feature.live.impl.LivePlayerViewModel
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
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
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

/** The live player on the local panel's streams, wired as the app's modules wire it. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerRouteTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The compose rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Registering inside the outer rule happens before the compose rule's statement,
                // which launches the activity.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    private lateinit var panel: LocalPanel
    private lateinit var player: HybridLanriLiaPlayer
    private lateinit var viewModel: LivePlayerViewModel
    private var backs = 0

    @Before
    fun setUp() = runBlocking {
        panel = LocalPanel()
        // The saved username and password are the ones played() expects to find in the stream
        // path.
        panel.session.saveSession("viewer", "viewer123", "00:1A:79:00:00:01", panel.server.baseUrl())
        panel.database.liveStreamDao().upsertAll(
            listOf(101 to "News 24", 102 to "World Report", 105 to "Weather Now").mapIndexed { i, (id, name) ->
                LiveStreamEntity(id, name, "${panel.server.baseUrl()}/t/p/w185/$id.png", "", "1", false, sortOrder = i)
            },
        )
        player = HybridLanriLiaPlayer(DefaultLanriLiaPlayer(context), VlcLanriLiaPlayer(context))
        viewModel = LivePlayerViewModel(
            player,
            NetworkModule.provideAuthUrlBuilder(panel.session, panel.domainManager, NetworkModule.provideAppName()),
            panel.liveRepository,
            panel.preferences,
        )
    }

    @After
    fun tearDown() {
        player.release()
        panel.close()
    }

    /**
     * Both Back paths end in onBack, and backs counts each call.
     */
    private fun start(streamId: Int) = compose.setContent { LivePlayerRoute(streamId, onBack = { backs++ }, viewModel = viewModel) }

    /** Runs the app's main looper and the panel's threads until [condition] holds. */
    // The panel's 20 s clip plays in steps of 50 ms, which a busy machine takes well over 15 s to run.
    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // check throws IllegalStateException once the deadline passes with the condition still
            // false.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the looper by 100 ms of fake time, then gives the other threads 5
            // real milliseconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun SemanticsNodeInteractionsProvider.shows(text: String, substring: Boolean = false) =
        onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** ExoPlayer has played a little of the stream [id] (the panel's clip is short, so it may have ended since). */
    private fun played(id: Int) = player.playerState.value !is PlayerState.Error && player.currentPosition.value > 0 &&
        player.exoPlayer.currentMediaItem?.localConfiguration?.uri?.path == "/live/viewer/viewer123/$id.ts"

    @OptIn(ExperimentalTestApi::class)
    private fun press(key: Key) = compose.onRoot().performKeyInput { pressKey(key) }

    @Test
    fun playsTheStream_withItsNumberNameAndProgramme_upDownZaps_backLeaves() {
        start(101)
        // The short EPG's first entry airs now: the last of News 24's programmes begun by this UTC hour.
        val now = LocalTime.now(ZoneOffset.UTC).hour
        // For example, at hour 10 UTC the last start at or before 10 is 9, which gives Markets
        // Today; before hour 6 it is Night Desk.
        val programme = listOf(0 to "Night Desk", 6 to "Morning Brief", 9 to "Markets Today", 12 to "Midday News",
            18 to "Evening Report", 21 to "Late Edition").last { it.first <= now }.second
        waitFor { played(101) && compose.shows(programme) }
        // Stream 101 has sortOrder 0 and is shown as channel 1.
        assertTrue(compose.shows("News 24") && compose.shows("1"))
        assertEquals(PlayerType.EXO_PLAYER, player.activePlayerType)

        // Up moves to the next channel: 102, shown as 2.
        press(Key.DirectionUp)
        waitFor { played(102) && compose.shows("World Report") && compose.shows("2") }
        // Down from the first channel wraps to the last.
        press(Key.ChannelDown)
        // Both Down keys zap: ChannelDown took 102 to 101, and this press wraps 101 to 105, shown
        // as channel 3.
        press(Key.DirectionDown)
        waitFor { compose.shows("Weather Now") && compose.shows("3") }

        // The remote's Back, then the overlay's Back button.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithContentDescription("Back").performClick()
        // Both Back paths reached the same onBack, so the count is 2.
        assertEquals(2, backs)
    }

    @Test
    fun failingStream_showsTheError() {
        start(105)
        // Stream 105 is expected to fail on the panel, and the route's error text is matched as a
        // substring.
        waitFor { player.playerState.value is PlayerState.Error && compose.shows("Stream Down", substring = true) }
    }

    @Test
    fun vlcChosenInSettings_playsThroughVlc() {
        // The setting is stored before the route starts, so the view model plays the first stream
        // on VLC.
        runBlocking { panel.preferences.setLivePlayer("vlc") }
        start(102)
        waitFor { player.playerState.value == PlayerState.Playing && compose.shows("World Report") }
        assertEquals(PlayerType.VLC, player.activePlayerType)
        val media = (viewModel.vlcMediaPlayer as MediaPlayer).media as Media
        // startsWith allows anything after the stream path, and the URI string doubles as the
        // failure message.
        assertTrue(media.uri.toString(), media.uri.toString().startsWith("${panel.server.baseUrl()}/live/viewer/viewer123/102.ts"))
    }
}
