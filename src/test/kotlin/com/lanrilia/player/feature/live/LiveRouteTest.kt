/*
 * Drives the live screen under Robolectric against a local panel server, with the same pieces the
 * app's modules build. setUp wires DataStore preferences, a session and domain list, OkHttp with
 * the auth and failover interceptors, the Retrofit API, a Room database and a hybrid Exo/VLC
 * player into one LiveViewModel. Each test writes any preferences first, composes LiveRoute
 * through start, then polls the screen or view-model state with waitFor, which steps the compose
 * clock, the main looper and wall time together. tearDown releases the player, closes the database
 * and stops the server.
 */
package com.lanrilia.player.feature.live

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.data.repository.OfflineFirstLiveRepository
import com.lanrilia.player.core.database.LanriLiaDatabase
import com.lanrilia.player.core.database.di.DatabaseModule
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
import com.lanrilia.player.core.player.VlcLanriLiaPlayer
import com.lanrilia.player.feature.live.impl.LiveRoute
import com.lanrilia.player.feature.live.impl.LiveViewModel
import java.io.File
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
import stubs.panel.PanelServer

/** The live screen on the local panel's catalogue, wired as the app's modules wire it. */
@RunWith(RobolectricTestRunner::class)
class LiveRouteTest {
    /**
     * The application context, which the DataStore, the database and both players are built on.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Registered only through the rule chain below, so the activity entry exists before this rule
     * launches the activity.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The compose rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            // Runs around the compose rule's statement, so the activity is added to the shadow
            // package manager before the compose rule starts it.
            override fun evaluate() {
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    /**
     * Built once per test instance; setUp clears it, so favourites, PINs or hidden categories
     * saved by another test do not carry over.
     */
    private val store = DataStoreModule.provideDataStore(context)
    /**
     * Shares the store with the session and domain managers, so values a test writes here are what
     * the view model reads.
     */
    private val prefs = UserPreferences(store)
    private lateinit var server: PanelServer
    private lateinit var db: LanriLiaDatabase
    private lateinit var player: HybridLanriLiaPlayer
    private lateinit var viewModel: LiveViewModel

    /**
     * runBlocking makes every suspend write finish before the test composes anything.
     */
    @Before
    fun setUp() = runBlocking {
        // Cleared before the session is saved, so the session written below is kept.
        store.edit { it.clear() }
        // Port 0 takes any free port; baseUrl() then reports the one actually bound.
        server = PanelServer.start(0)
        val session = SessionManager(store)
        // The session holds this server's base URL, so authenticated requests and stream URLs go
        // to the local panel.
        session.saveSession("viewer", "viewer123", "00:1A:79:00:00:01", server.baseUrl())
        val domains = DomainManager(store)
        // The domain list starts with only this server.
        domains.updateDomains(server.baseUrl())
        // The failover interceptor receives a factory for FirebaseConfigManager rather than a
        // built instance.
        val client = NetworkModule.provideOkHttpClient(
            AuthInterceptor(session, "lanrilia"),
            DomainFailoverInterceptor(domains) { FirebaseConfigManager(domains, prefs) },
        )
        // Retrofit sits on this client, so every API call passes through both interceptors.
        val api = NetworkModule.provideXtreamApiService(NetworkModule.provideRetrofit(client))
        db = DatabaseModule.provideDatabase(context)
        // The tests read the Exo side directly through player.exoPlayer.
        player = HybridLanriLiaPlayer(DefaultLanriLiaPlayer(context), VlcLanriLiaPlayer(context))
        // The view model gets the same player and prefs the tests inspect, so assertions see its
        // effects directly.
        viewModel = LiveViewModel(
            OfflineFirstLiveRepository(api, db.categoryDao(), db.liveStreamDao(), db.epgDao()),
            player,
            NetworkModule.provideAuthUrlBuilder(session, domains, "lanrilia"),
            prefs,
        )
    }

    @After
    fun tearDown() {
        // Released first, before the server its stream requests go to is stopped.
        player.release()
        db.close()
        server.stop()
    }

    /**
     * Composes the screen once. Tests that change preferences do so before calling this.
     */
    private fun start() {
        // The EPG strip's clock ticks for ever: time moves only in waitFor.
        compose.mainClock.autoAdvance = false
        compose.setContent { LiveRoute(onChannelClick = {}, viewModel = viewModel) }
    }

    /** Runs the app's main looper and the panel's threads until [condition] holds. */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        // Deadline measured in wall time, because the compose clock only moves inside this loop.
        val end = System.currentTimeMillis() + timeoutMs
        // The condition is checked before any step, so one that already holds returns at once.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each pass moves the compose clock 100 ms and runs 100 ms of main-looper tasks. The
            // short sleep gives the server and OkHttp threads real time to answer.
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /**
     * Counts matching nodes instead of using onNodeWithText, so a missing text gives false and a
     * repeated text does not fail.
     */
    private fun SemanticsNodeInteractionsProvider.shows(text: String) =
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun categoriesLeaveOutHiddenOnes_andACategoryListsItsChannels() {
        // Category "3" is hidden before the screen starts; Kids is the category then asserted
        // absent.
        runBlocking { prefs.setHiddenLiveCategories(setOf("3")) }
        start()
        // The first category opens by itself and its first channel plays.
        waitFor { compose.shows("World Report") && viewModel.currentStreamId.value == 101 }
        // Both visible categories must be listed while the hidden one is not.
        assertTrue(compose.shows("News") && compose.shows("Sports"))
        assertTrue(!compose.shows("Kids"))
        // An adult category keeps its name hidden.
        assertTrue(!compose.shows("Adult") && compose.shows("\u2014 \u2014 \u2014"))
        // The screen first moves focus to the opened category, which would select it again after the click.
        waitFor { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() }

        // Clicked only after focus has settled, so the focus move cannot select the first category
        // again.
        compose.onNodeWithText("Sports").performClick()
        // Sports' channel replaces News' one, so the channel list shows one category at a time.
        waitFor { compose.shows("Sports One") && !compose.shows("World Report") }
    }

    @Test
    fun aCategoryWhoseSyncFailed_syncsWhenSelectedAgain() {
        start()
        waitFor { compose.shows("World Report") }
        waitFor { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() }
        // Sports is chosen while the panel is away: its sync fails and the list stays empty. The
        // domain refresh that follows the failure points at the same panel.
        val values = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        // A config file listing only this server, named through the system property before the
        // failure is triggered.
        values.writeText("""{"domains": ["${server.baseUrl()}"], "app_name": "test-app"}""")
        System.setProperty("lanrilia.remoteconfig", values.path)
        // The port is kept so the restarted server answers at the base URL the session and domain
        // list already hold.
        val port = server.port()
        server.stop()
        // With the server down, selecting Sports clears the News list but cannot fill it.
        compose.onNodeWithText("Sports").performClick()
        waitFor { !compose.shows("World Report") }
        server = PanelServer.start(port)
        // News' channel reappearing shows the panel answers again before Sports is chosen a second
        // time.
        compose.onNodeWithText("News").performClick()
        waitFor { compose.shows("World Report") }
        compose.onNodeWithText("Sports").performClick()
        waitFor { compose.shows("Sports One") }
    }

    @Test
    fun favouriteAChannel_andSeeItUnderFavorites() {
        start()
        waitFor { compose.shows("World Report") }
        // A long press on the channel marks it as a favourite, which is stored under id 102.
        compose.onNodeWithText("World Report").performTouchInput { longClick() }
        // Polled because the preference write completes asynchronously.
        waitFor { runBlocking { prefs.favoriteChannels.first() } == setOf(102) }

        // The Favorites entry lists the stored channel and not the other News channel.
        compose.onNodeWithText("❤️ Favorites").performClick()
        waitFor { compose.shows("World Report") && !compose.shows("News 24") }
    }

    @Test
    fun searchFindsChannelsOfEveryCategory_orNone() {
        // Mode "all" loads every category's channels up front, which is what lets search span
        // categories.
        runBlocking { prefs.setContentLoadingMode("all") }
        start()
        waitFor { compose.shows("News 24") }
        // The text field appears only after the search button is pressed, hence the wait for a
        // node with a set-text action.
        compose.onNodeWithContentDescription("Search").performClick()
        waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("sport")
        waitFor { compose.shows("Sports One") && !compose.shows("News 24") }

        // Replacing the query with one that matches nothing must empty the list, not leave the
        // earlier results.
        compose.onNode(hasSetTextAction()).performTextReplacement("nothing like it")
        waitFor { !compose.shows("Sports One") && !compose.shows("News 24") }
    }

    @Test
    fun epgStripShowsTheProgrammesOfThePlayingChannel() {
        // Any one title suffices; which of these programmes the strip lists is not fixed by the
        // test.
        val titles = listOf("Night Desk", "Morning Brief", "Markets Today", "Midday News", "Evening Report", "Late Edition")
        start()
        waitFor { compose.shows("UP NEXT") && titles.any { compose.shows(it) } }
        // The programmes belong to channel 101, the first channel, which plays without a click.
        assertEquals(101, viewModel.currentStreamId.value)
    }

    @Test
    fun adultCategory_refusesAWrongPin_opensWithTheStoredOne() {
        // With a stored PIN, only that PIN opens locked content.
        runBlocking { prefs.setParentalPin("2468") }
        start()
        waitFor { compose.shows("\u2014 \u2014 \u2014") }
        // The adult category is reached by its masked name, since its real name is never shown.
        compose.onNodeWithText("\u2014 \u2014 \u2014").performClick()
        waitFor { compose.shows("Enter PIN") }

        // The default PIN no longer opens it once another one is stored.
        compose.onNode(hasSetTextAction()).performTextInput("3536")
        compose.onNodeWithText("OK").performClick()
        waitFor { compose.shows("Wrong PIN") }
        // No channel of the adult category may show after a wrong PIN.
        assertTrue(!compose.shows("Late Night"))

        compose.onNode(hasSetTextAction()).performTextInput("2468")
        compose.onNodeWithText("OK").performClick()
        // The right PIN both opens the category and closes the dialog.
        waitFor { compose.shows("Late Night") && !compose.shows("Enter PIN") }
    }

    @Test
    fun longPressLocksACategory_thenItAsksForThePin() {
        start()
        waitFor { compose.shows("Sports") }
        // A long press on a category locks it, stored under id "2".
        compose.onNodeWithText("Sports").performTouchInput { longClick() }
        waitFor { runBlocking { prefs.lockedLiveCategories.first() } == setOf("2") }
        // The adult category's lock and this one
        waitFor { compose.onAllNodesWithContentDescription("Locked").fetchSemanticsNodes().size == 2 }

        // Selecting the locked category now asks for a PIN instead of listing its channels.
        compose.onNodeWithText("Sports").performClick()
        waitFor { compose.shows("Enter PIN") }
        // No PIN is stored in this test, so the default one opens the category.
        compose.onNode(hasSetTextAction()).performTextInput("3536")
        compose.onNodeWithText("OK").performClick()
        waitFor { compose.shows("Sports One") }
    }

    @Test
    fun aChosenChannelPlays_aFailingOneShowsStreamDownWithRetry() {
        start()
        waitFor { compose.shows("World Report") }
        // A click on the channel plays it full-screen in place of the channel list.
        compose.onNodeWithText("World Report").performClick()
        // The panel's short stream plays to its end at once here: Playing, then Paused.
        waitFor { viewModel.currentStreamId.value == 102 && viewModel.playerState.value in listOf(PlayerState.Playing, PlayerState.Paused) }
        // The Exo side is asserted to be playing channel 102's stream file from the panel.
        assertTrue(player.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.path!!.endsWith("/102.ts"))

        // Back brings the overlay again; Weather Now's source answers 500.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitFor { compose.shows("Weather Now") }
        compose.onNodeWithText("Weather Now").performClick()
        waitFor { compose.shows("Stream Down") }
        compose.onNodeWithText("Retry").performClick()
        // Asserted straight after the click, with no wait: Retry keeps the failing channel 105 as
        // current.
        assertEquals(105, viewModel.currentStreamId.value)
        // The source still answers 500, so the retry ends in the same error.
        waitFor { compose.shows("Stream Down") }
    }
}
