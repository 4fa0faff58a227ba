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
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.data.repository.OfflineFirstLiveRepository
import com.lanrilia.player.core.database.LanriLiaDatabase
import com.lanrilia.player.core.database.di.DatabaseModule
import com.lanrilia.player.core.database.entity.LiveStreamEntity
import com.lanrilia.player.core.datastore.DomainManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.datastore.di.DataStoreModule
import com.lanrilia.player.core.network.FirebaseConfigManager
import com.lanrilia.player.core.network.di.NetworkModule
import com.lanrilia.player.core.network.interceptor.AuthInterceptor
import com.lanrilia.player.core.network.interceptor.DomainFailoverInterceptor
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
import stubs.panel.PanelServer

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
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    private val store = DataStoreModule.provideDataStore(context)
    private val prefs = UserPreferences(store)
    private lateinit var server: PanelServer
    private lateinit var db: LanriLiaDatabase
    private lateinit var player: HybridLanriLiaPlayer
    private lateinit var viewModel: LivePlayerViewModel
    private var backs = 0

    @Before
    fun setUp() = runBlocking {
        store.edit { it.clear() }
        server = PanelServer.start(0)
        val session = SessionManager(store)
        session.saveSession("viewer", "viewer123", "00:1A:79:00:00:01", server.baseUrl())
        val domains = DomainManager(store)
        domains.updateDomains(server.baseUrl())
        val client = NetworkModule.provideOkHttpClient(
            AuthInterceptor(session, "lanrilia"),
            DomainFailoverInterceptor(domains) { FirebaseConfigManager(domains, prefs) },
        )
        val api = NetworkModule.provideXtreamApiService(NetworkModule.provideRetrofit(client))
        db = DatabaseModule.provideDatabase(context)
        db.liveStreamDao().upsertAll(
            listOf(101 to "News 24", 102 to "World Report", 105 to "Weather Now").mapIndexed { i, (id, name) ->
                LiveStreamEntity(id, name, "${server.baseUrl()}/t/p/w185/$id.png", "", "1", false, sortOrder = i)
            },
        )
        player = HybridLanriLiaPlayer(DefaultLanriLiaPlayer(context), VlcLanriLiaPlayer(context))
        viewModel = LivePlayerViewModel(
            player,
            NetworkModule.provideAuthUrlBuilder(session, domains, "lanrilia"),
            OfflineFirstLiveRepository(api, db.categoryDao(), db.liveStreamDao(), db.epgDao()),
            prefs,
        )
    }

    @After
    fun tearDown() {
        player.release()
        db.close()
        server.stop()
    }

    private fun start(streamId: Int) = compose.setContent { LivePlayerRoute(streamId, onBack = { backs++ }, viewModel = viewModel) }

    /** Runs the app's main looper and the panel's threads until [condition] holds. */
    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun SemanticsNodeInteractionsProvider.shows(text: String, substring: Boolean = false) =
        onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    @OptIn(ExperimentalTestApi::class)
    private fun press(key: Key) = compose.onRoot().performKeyInput { pressKey(key) }

    @Test
    fun playsTheStream_withItsNumberNameAndProgramme_upDownZaps_backLeaves() {
        start(101)
        // The short EPG's first entry airs now: the last of News 24's programmes begun by this UTC hour.
        val now = LocalTime.now(ZoneOffset.UTC).hour
        val programme = listOf(0 to "Night Desk", 6 to "Morning Brief", 9 to "Markets Today", 12 to "Midday News",
            18 to "Evening Report", 21 to "Late Edition").last { it.first <= now }.second
        waitFor { player.playerState.value == PlayerState.Playing && compose.shows(programme) }
        assertTrue(compose.shows("News 24") && compose.shows("1"))
        assertEquals(PlayerType.EXO_PLAYER, player.activePlayerType)

        press(Key.DirectionUp)
        waitFor { compose.shows("World Report") && compose.shows("2") && player.playerState.value == PlayerState.Playing }
        // Down from the first channel wraps to the last.
        press(Key.ChannelDown)
        press(Key.DirectionDown)
        waitFor { compose.shows("Weather Now") && compose.shows("3") }

        // The remote's Back, then the overlay's Back button.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(2, backs)
    }

    @Test
    fun failingStream_showsTheError() {
        start(105)
        waitFor { player.playerState.value is PlayerState.Error && compose.shows("Stream Down", substring = true) }
    }

    @Test
    fun vlcChosenInSettings_playsThroughVlc() {
        runBlocking { prefs.setLivePlayer("vlc") }
        start(102)
        waitFor { player.playerState.value == PlayerState.Playing && compose.shows("World Report") }
        assertEquals(PlayerType.VLC, player.activePlayerType)
        val media = (viewModel.vlcMediaPlayer as MediaPlayer).media as Media
        assertTrue(media.uri.toString(), media.uri.toString().startsWith("${server.baseUrl()}/live/viewer/viewer123/102.ts"))
    }
}
