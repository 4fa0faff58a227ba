/*
 * Drives the series grid screen, SeriesRoute with a real SeriesViewModel, under Robolectric
 * against the PanelServer stub, covering hidden and locked categories, favourites, recently
 * watched, search, remote-key navigation and a refresh that fails halfway. setUp clears the shared
 * preferences store, starts the stub on a free port, points a saved session and the domain list at
 * it, and builds the OkHttp client, Retrofit service, Room database and
 * OfflineFirstSeriesRepository through the app's own module functions. Each test seeds
 * preferences, opens the screen with start or its own content, and polls with waitFor, which
 * advances the main looper and the compose clock together while the stub answers on its own
 * threads. tearDown closes the database before stopping the server.
 */
package com.lanrilia.player.feature.series

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.data.repository.OfflineFirstSeriesRepository
import com.lanrilia.player.core.database.LanriLiaDatabase
import com.lanrilia.player.core.database.di.DatabaseModule
import com.lanrilia.player.core.database.entity.CategoryEntity
import com.lanrilia.player.core.database.entity.SeriesEntity
import com.lanrilia.player.core.datastore.DomainManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.datastore.di.DataStoreModule
import com.lanrilia.player.core.domain.repository.SeriesRepository
import com.lanrilia.player.core.network.FirebaseConfigManager
import com.lanrilia.player.core.network.di.NetworkModule
import com.lanrilia.player.core.network.interceptor.AuthInterceptor
import com.lanrilia.player.core.network.interceptor.DomainFailoverInterceptor
import com.lanrilia.player.feature.series.api.SERIES_DETAIL_ROUTE
import com.lanrilia.player.feature.series.api.SERIES_ROUTE
import com.lanrilia.player.feature.series.api.navigateToSeriesDetail
import com.lanrilia.player.feature.series.impl.SeriesRoute
import com.lanrilia.player.feature.series.impl.SeriesViewModel
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubs.panel.PanelServer

/** The series grid on the local panel's catalogue, wired as the app's modules wire it. */
@RunWith(RobolectricTestRunner::class)
class SeriesRouteTest {
    /**
     * The application context shared by the DataStore, the Room database and the activity
     * registration in the rule chain below.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Not a rule by itself: it is wrapped by the chain below, so the activity entry exists before
     * the rule launches its activity.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The compose rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            // Registers the activity first and only then runs the wrapped rule, because the
            // compose rule launches its ComponentActivity inside base.evaluate().
            override fun evaluate() {
                // addActivityIfNotPresent leaves an existing entry alone, so the registration does
                // not duplicate the activity when it is already known.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    /**
     * One DataStore backs the preferences, the session and the domain list, so the clear in setUp
     * resets all three at once.
     */
    private val store = DataStoreModule.provideDataStore(context)
    private val prefs = UserPreferences(store)
    private lateinit var server: PanelServer
    private lateinit var db: LanriLiaDatabase
    private lateinit var repository: OfflineFirstSeriesRepository

    @Before
    fun setUp() = runBlocking {
        // Empties the store first, so hidden categories, favourites, PINs or a loading mode
        // written by an earlier test cannot leak into this one.
        store.edit { it.clear() }
        // Port 0 lets the operating system choose a free port; baseUrl() then carries the port
        // that was actually bound.
        server = PanelServer.start(0)
        val session = SessionManager(store)
        // The session and the domain list both have to name the stub's URL before the client below
        // is built from them.
        session.saveSession("viewer", "viewer123", "00:1A:79:00:00:01", server.baseUrl())
        val domains = DomainManager(store)
        domains.updateDomains(server.baseUrl())
        // Builds the client with the same interceptors the app uses; the failover interceptor
        // receives a lambda, so its FirebaseConfigManager is created only when that lambda is
        // called.
        val client = NetworkModule.provideOkHttpClient(
            AuthInterceptor(session, "lanrilia"),
            DomainFailoverInterceptor(domains) { FirebaseConfigManager(domains, prefs) },
        )
        val api = NetworkModule.provideXtreamApiService(NetworkModule.provideRetrofit(client))
        db = DatabaseModule.provideDatabase(context)
        // The repository reads and writes the same DAOs that anAdultCategoryRefusesAWrongPin fills
        // directly, which lets a test change Room under a running screen.
        repository = OfflineFirstSeriesRepository(api, db.categoryDao(), db.seriesDao())
    }

    @After
    fun tearDown() {
        // Closes the database before stopping the server.
        db.close()
        server.stop()
    }

    /** Opens the grid as the nav host does: "series", or "series?categoryId=" from a dashboard shortcut. */
    private fun start(categoryId: String? = null, onSeriesClick: (Int) -> Unit = {}): SeriesViewModel {
        // The categoryId key holds null when no shortcut is given, which stands for the plain
        // "series" route; a value such as "22" stands for the shortcut.
        val viewModel = SeriesViewModel(repository, prefs, SavedStateHandle(mapOf("categoryId" to categoryId)))
        compose.setContent { SeriesRoute(onSeriesClick = onSeriesClick, viewModel = viewModel) }
        return viewModel
    }

    /** Runs the app's main looper and the panel's threads until [condition] holds. */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(5)
        }
    }

    /** Lets [ms] of the app's time pass. */
    private fun settle(ms: Long = 500) {
        var left = ms
        // The condition reads the counter and then lowers it by 100. For ms = 500 the first five
        // checks see 500, 400, 300, 200 and 100 and fail, each followed by one 100 ms step; the
        // sixth check sees 0 and passes, so 500 ms of app time go by. For 1_000 it is ten steps.
        waitFor { (left <= 0).also { left -= 100 } }
    }

    /**
     * Matches the whole text exactly, and any number of matching nodes counts as shown.
     */
    private fun SemanticsNodeInteractionsProvider.shows(text: String) =
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Sends the key-down and key-up events straight to the activity, then lets 500 ms pass so
     * focus moves and navigation have time to apply.
     */
    private fun press(keyCode: Int) {
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle()
    }

    @Test
    fun categoriesLeaveOutHiddenOnes_andACategoryListsItsSeries() {
        // Hides category "22", Kids Series, before the screen opens, so the first category list
        // already comes without it.
        runBlocking { prefs.setHiddenSeriesCategories(setOf("22")) }
        start()
        waitFor { compose.shows("Drama Series") }
        assertFalse(compose.shows("Kids Series"))

        compose.onNodeWithText("Drama Series").performClick()
        // Northern Line belongs to Drama Series and Paper Boats to Kids Series; the joined
        // condition waits until the grid has actually switched to the clicked category.
        waitFor { compose.shows("Northern Line") && !compose.shows("Paper Boats") }
    }

    @Test
    fun aDashboardShortcutOpensItsCategoryAlone() {
        // Opens the screen the way a dashboard shortcut does: only that category's series are
        // shown, with no Favorites entry next to them.
        start(categoryId = "22")
        waitFor { compose.shows("Paper Boats") }
        assertFalse(compose.shows("Northern Line") || compose.shows("❤️ Favorites"))
    }

    @Test
    fun favoritesRecentlyWatchedAndLatest() {
        runBlocking {
            // The "all" loading mode is set, unlike in
            // recentlyKeepsItsListWhileItsCategoryIsNotLoaded, so series from both categories can
            // come up in the favourite and recent views.
            prefs.setContentLoadingMode("all")
            // 302 is Paper Boats and 301 is Northern Line, so each view below has to show exactly
            // one of the two titles.
            prefs.toggleFavoriteSeries(302)
            prefs.addRecentlyWatchedSeries(301)
        }
        start()
        // Latest, the first view, comes from the panel.
        waitFor { compose.shows("Northern Line") && compose.shows("Paper Boats") }
        // The screen first moves focus into the grid, which would select Latest again after the click.
        waitFor { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("❤️ Favorites").performClick()
        waitFor { compose.shows("Paper Boats") && !compose.shows("Northern Line") }
        compose.onNodeWithText("🕐 Recently").performClick()
        waitFor { compose.shows("Northern Line") && !compose.shows("Paper Boats") }
        compose.onNodeWithText("Latest Series").performClick()
        // Going back to Latest Series has to bring both titles back.
        waitFor { compose.shows("Northern Line") && compose.shows("Paper Boats") }
    }

    @Test
    fun recentlyFromACategory_keepsTheTitlesOfOtherCategories() {
        runBlocking {
            prefs.setContentLoadingMode("all")
            prefs.addRecentlyWatchedSeries(301)
            // 302 is added last, so it has to come first in the stored list checked at the end.
            prefs.addRecentlyWatchedSeries(302)
        }
        start()
        waitFor { compose.shows("Northern Line") && compose.shows("Paper Boats") && compose.shows("Kids Series") }
        // The screen first moves focus into the grid, which would select Latest again after the click.
        waitFor { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() }
        // Narrows the grid to Kids Series, so the Recently view below has to reach past the
        // selected category to find Northern Line.
        compose.onNodeWithText("Kids Series").performClick()
        waitFor { compose.shows("Paper Boats") && !compose.shows("Northern Line") }
        compose.onNodeWithText("🕐 Recently").performClick()
        waitFor { compose.shows("Northern Line") && compose.shows("Paper Boats") }
        // Opening the screen and changing views has left both the order of the recent list and its
        // contents as they were.
        assertEquals(listOf(302, 301), runBlocking { prefs.recentlyWatchedSeries.first() })
    }

    @Test
    fun recentlyKeepsItsListWhileItsCategoryIsNotLoaded() {
        // No loading mode is set, so the default from the cleared store applies.
        runBlocking { prefs.addRecentlyWatchedSeries(301) }
        start()
        // In "category" mode Room holds only the categories opened: here Kids Series, not 301's.
        waitFor { compose.shows("Kids Series") }
        // The screen first moves focus into the grid, which would select its category again after the click.
        waitFor { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Kids Series").performClick()
        waitFor { compose.shows("Paper Boats") && !compose.shows("Northern Line") }
        compose.onNodeWithText("🕐 Recently").performClick()
        // 301's series is not in Room, so Recently shows its empty-state text; the settle and the
        // assert then check that the stored list still holds 301 and was not trimmed to the titles
        // that could be found.
        waitFor { compose.shows("No series") }
        settle(1_000)
        assertEquals(listOf(301), runBlocking { prefs.recentlyWatchedSeries.first() })
    }

    @Test
    fun searchFindsASeries_orNone() {
        runBlocking { prefs.setContentLoadingMode("all") }
        start()
        waitFor { compose.shows("Drama Series") }
        compose.onNodeWithText("🔍 Search").performClick()
        // Finds the search field by its set-text action; onNode fails unless exactly one such node
        // is on screen.
        compose.onNode(hasSetTextAction()).performTextInput("north")
        waitFor { compose.shows("Northern Line") && !compose.shows("Paper Boats") }

        // Replaces the whole query, so "north" no longer filters anything.
        compose.onNode(hasSetTextAction()).performTextReplacement("lighthouse")
        waitFor { compose.shows("No results") && !compose.shows("Northern Line") }
    }

    @Test
    fun longPressLocksACategory_andTheStoredPinOpensIt() {
        // Stores "2468" as the parental PIN.
        runBlocking { prefs.setParentalPin("2468") }
        start()
        waitFor { compose.shows("Kids Series") }
        // The long press toggles the category's lock; the next two waits check the stored set and
        // that exactly one lock icon shows.
        compose.onNodeWithText("Kids Series").performTouchInput { longClick() }
        waitFor { runBlocking { prefs.lockedSeriesCategories.first() } == setOf("22") }
        waitFor { compose.onAllNodesWithContentDescription("Locked").fetchSemanticsNodes().size == 1 }

        compose.onNodeWithText("Kids Series").performClick()
        waitFor { compose.shows("Enter PIN") }
        // Enters the PIN that was stored above.
        compose.onNode(hasSetTextAction()).performTextInput("2468")
        compose.onNodeWithText("OK").performClick()
        // The dialog has closed and the category has opened, so Kids Series' series are shown
        // alone.
        waitFor { compose.shows("Paper Boats") && !compose.shows("Northern Line") && !compose.shows("Enter PIN") }
    }

    @Test
    fun anAdultCategoryRefusesAWrongPin() {
        runBlocking { prefs.setParentalPin("2468") }
        start()
        waitFor { compose.shows("Drama Series") }
        runBlocking {
            // Written directly to Room after the screen is up; the screen has to show the new
            // category without any refresh being triggered.
            db.categoryDao().upsertAll(listOf(CategoryEntity("29", "Adult Series", 0, "SERIES")))
            db.seriesDao().upsertAll(listOf(SeriesEntity(399, "Night Shift", "", "29", "6.0", "1724000000")))
        }
        // An adult category keeps its name hidden.
        waitFor { compose.shows("— — —") }
        // The real name must not appear anywhere on screen, only its placeholder.
        assertFalse(compose.shows("Adult Series"))

        compose.onNodeWithText("— — —").performClick()
        waitFor { compose.shows("Enter PIN") }
        // The default PIN no longer opens it once another one is stored.
        compose.onNode(hasSetTextAction()).performTextInput("3536")
        compose.onNodeWithText("OK").performClick()
        waitFor { compose.shows("Wrong PIN") }
        // Gives a wrongly opened category time to load before checking that its series stays
        // hidden.
        settle(1_000)
        assertFalse(compose.shows("Night Shift"))
    }

    @Test
    fun aSeriesChosenWithTheRemoteOpensItsDetailRoute() {
        // An empty SavedStateHandle has no categoryId, the plain "series" route.
        val viewModel = SeriesViewModel(repository, prefs, SavedStateHandle())
        compose.setContent {
            val navController = rememberNavController()
            // The real routes and navigateToSeriesDetail are used, with the detail screen replaced
            // by a text that shows the seriesId argument it received.
            NavHost(navController, startDestination = SERIES_ROUTE) {
                composable(SERIES_ROUTE) {
                    SeriesRoute(onSeriesClick = { navController.navigateToSeriesDetail(it) }, viewModel = viewModel)
                }
                composable(SERIES_DETAIL_ROUTE, listOf(navArgument("seriesId") { type = NavType.IntType })) {
                    Text("detail ${it.arguments?.getInt("seriesId")}")
                }
            }
        }
        waitFor { compose.shows("Northern Line") && compose.shows("Paper Boats") }
        // The first item of the first emission of getLatest is the poster the grid should put
        // first; List.first() throws if the panel returns no series.
        val first = runBlocking { repository.getLatest().first().first() }

        // Focus starts on "Latest Series"; Right enters the grid on its first poster.
        settle()
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The detail destination has received the id of that first poster.
        waitFor { compose.shows("detail ${first.id}") }

        // Back: focus returns to the poster that was opened.
        press(KeyEvent.KEYCODE_BACK)
        // Focus is back on a node carrying that series' name, not on the first control of the
        // screen.
        waitFor { compose.onAllNodes(isFocused() and hasText(first.name)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aRefreshWhoseLatestListFails_stillBringsTheCategories() {
        // The latest list does not come, as when the network drops during the refresh.
        val failing = object : SeriesRepository by repository {
            override suspend fun syncLatest() = throw IOException("network down")
        }
        val viewModel = SeriesViewModel(failing, prefs, SavedStateHandle())
        compose.setContent { SeriesRoute(onSeriesClick = {}, viewModel = viewModel) }
        // On the TV an exception that no coroutine catches ends the app.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        // Records uncaught exceptions on this thread instead of letting them end the run; the
        // finally block puts the earlier handler back for later tests.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Starts the refresh whose latest-list step throws.
            viewModel.syncData()
            waitFor { compose.shows("Kids Series") }
            // The screen's first focus move selects a category itself: the click comes after it.
            waitFor { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Kids Series").performClick()
            // The categories synced even though the latest list failed.
            waitFor { compose.shows("Paper Boats") }
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        // An empty list means the IOException was caught inside the app and never reached the
        // thread's handler.
        assertEquals(listOf<Throwable>(), crashes)
    }
}
