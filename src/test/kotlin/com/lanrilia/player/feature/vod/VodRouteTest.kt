/*
 * Renders VodRoute with a VodViewModel built on LocalPanel's repository and preferences, after a
 * login before each test. Tests preset preferences such as hidden or locked categories, favorites,
 * recents, a PIN and the loading mode. They then start the route with start() or inside their own
 * NavHost and poll with waitFor. waitFor moves both the Compose clock and the main looper on while
 * the panel answers on other threads. The last test wraps the repository by delegation so that one
 * call fails, and it collects uncaught exceptions from the test thread.
 */
package com.lanrilia.player.feature.vod

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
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
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.data.LocalPanel
import com.lanrilia.player.core.domain.repository.VodRepository
import com.lanrilia.player.feature.vod.api.VOD_DETAIL_ROUTE
import com.lanrilia.player.feature.vod.api.navigateToVodDetail
import com.lanrilia.player.feature.vod.impl.VodRoute
import com.lanrilia.player.feature.vod.impl.VodViewModel
import java.io.IOException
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

/** The movies grid on the local panel's catalogue, with the repository and preferences the app uses. */
@RunWith(RobolectricTestRunner::class)
// Under Robolectric a text field in a dialog never settles in a window under about 600dp high
@Config(qualifiers = "w1280dp-h720dp-land-television")
class VodRouteTest {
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

    /**
     * Built with each test instance, so every test starts with fresh preferences; close() closes
     * the panel after each test.
     */
    private val panel = LocalPanel()
    private val prefs = panel.preferences

    @Before
    fun login() = runBlocking<Unit> { panel.authenticate.withCredentials("viewer", "viewer123") }

    @After
    fun close() = panel.close()

    /**
     * categoryId goes in through SavedStateHandle, as a navigation argument would, and null means
     * no preset category.
     */
    private fun viewModel(categoryId: String? = null) =
        VodViewModel(panel.vodRepository, prefs, SavedStateHandle(mapOf("categoryId" to categoryId)))

    private fun start(categoryId: String? = null) {
        val viewModel = viewModel(categoryId)
        compose.setContent { VodRoute(onMovieClick = {}, viewModel = viewModel) }
    }

    /** Moves the app's clocks on while the panel and the database answer on their own threads. */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        // Unlike the player test's loop, each round moves the Compose clock itself by 50 ms as
        // well as idling the main looper, then sleeps 5 ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun SemanticsNodeInteractionsProvider.shows(text: String) =
        onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun categoriesLeaveOutHiddenOnes_andACategoryShowsItsMoviesWithProgress() {
        runBlocking {
            // Hiding id 12 is what keeps Comedy out of the sidebar in the check below.
            prefs.setHiddenVodCategories(setOf("12"))
            prefs.saveVodWatchProgress(201, 0.5f)
        }
        start()
        waitFor { compose.shows("Action") }
        // Comedy is hidden; the adult category keeps its name hidden.
        assertTrue(!compose.shows("Comedy") && !compose.shows("XXX") && compose.shows("\u2014 \u2014 \u2014"))

        compose.onNodeWithText("Action").performClick()
        waitFor { compose.shows("Harbor Run") && compose.shows("Iron Valley") }
        val halfWatched = hasProgressBarRangeInfo(ProgressBarRangeInfo(0.5f, 0f..1f))
        // Exactly one card shows half progress, for movie 201, whose 0.5 was saved above.
        assertEquals(1, compose.onAllNodes(halfWatched, useUnmergedTree = true).fetchSemanticsNodes().size)
    }

    @Test
    fun favoritesRecentlyWatchedAndLatest() {
        runBlocking {
            prefs.setContentLoadingMode("all")
            prefs.toggleFavoriteVod(203)
            // 201 is added before 204, so the stored list reads [204, 201], newest first.
            prefs.addRecentlyWatchedVod(201)
            prefs.addRecentlyWatchedVod(204)
        }
        start()
        // Latest is the first view: the newest movie leads it.
        waitFor { compose.shows("Two Left Feet") }

        compose.onNodeWithText("Favorites", substring = true).performClick()
        // Only the favorite 203 is listed, and the Latest movie is gone.
        waitFor { compose.shows("The Late Guest") && !compose.shows("Two Left Feet") }

        // From a category's grid to Recently: its titles are kept, wherever they belong.
        compose.onNodeWithText("Action").performClick()
        waitFor { compose.shows("Iron Valley") }
        compose.onNodeWithText("Recently", substring = true).performClick()
        // The Recently view shows 204 and 201 even though the Action grid was open before, and it
        // drops Iron Valley from that grid.
        waitFor { compose.shows("Two Left Feet") && compose.shows("Harbor Run") && !compose.shows("Iron Valley") }
        assertEquals(listOf(204, 201), runBlocking { prefs.recentlyWatchedVod.first() })
    }

    @Test
    fun searchFindsMovies_orShowsNone() {
        runBlocking { prefs.setContentLoadingMode("all") }
        start()
        waitFor { compose.shows("Two Left Feet") }
        compose.onNodeWithText("Search", substring = true).performClick()
        // Before a word is typed every movie shows, but none of the adult category.
        waitFor { compose.shows("Iron Valley") && compose.shows("The Late Guest") && !compose.shows("After Hours") }

        // The lowercase query finds the capitalised title, so matching ignores case.
        compose.onNode(hasSetTextAction()).performTextInput("harbor")
        waitFor { compose.shows("Harbor Run") && !compose.shows("Iron Valley") }

        // Replacement clears the earlier query instead of appending to it.
        compose.onNode(hasSetTextAction()).performTextReplacement("nothing like it")
        waitFor { compose.shows("No results") && !compose.shows("Harbor Run") }
    }

    @Test
    fun longPressLocksACategory_andThePinOpensIt() {
        start()
        waitFor { compose.shows("Action") }
        compose.onNodeWithText("Action").performTouchInput { longClick() }
        // The long press stores the Action category's id, "11", as the only lock.
        waitFor { runBlocking { prefs.lockedVodCategories.first() } == setOf("11") }
        // The adult category's lock and this one
        waitFor { compose.onAllNodesWithContentDescription("Locked").fetchSemanticsNodes().size == 2 }

        compose.onNodeWithText("Action").performClick()
        waitFor { compose.shows("Enter PIN") }
        // With no PIN stored this one is accepted, and opening the category also clears its lock,
        // as the last wait checks.
        compose.onNode(hasSetTextAction()).performTextInput("3536")
        compose.onNodeWithText("OK").performClick()
        waitFor { compose.shows("Harbor Run") && !compose.shows("Enter PIN") }
        waitFor { runBlocking { prefs.lockedVodCategories.first() }.isEmpty() }
    }

    @Test
    fun adultCategory_refusesAWrongPin_opensWithTheStoredOne() {
        // Once this PIN is stored, the PIN that opened the category in the previous test is
        // refused.
        runBlocking { prefs.setParentalPin("2468") }
        start()
        waitFor { compose.shows("\u2014 \u2014 \u2014") }
        compose.onNodeWithText("\u2014 \u2014 \u2014").performClick()
        waitFor { compose.shows("Enter PIN") }

        // The default PIN no longer opens it once another one is stored.
        compose.onNode(hasSetTextAction()).performTextInput("3536")
        compose.onNodeWithText("OK").performClick()
        waitFor { compose.shows("Wrong PIN") }
        // The dialog stays, over the Latest grid.
        assertTrue(compose.shows("Enter PIN") && compose.shows("Two Left Feet"))

        // performTextInput adds to any text already in the field, so this succeeds only if the
        // dialog emptied the field after the wrong PIN.
        compose.onNode(hasSetTextAction()).performTextInput("2468")
        compose.onNodeWithText("OK").performClick()
        waitFor { compose.shows("After Hours") && !compose.shows("Two Left Feet") && !compose.shows("Enter PIN") }
    }

    @Test
    fun aDashboardShortcutOpensItsCategory_andAChosenMovieItsDetail() {
        // Starting with categoryId 12 mirrors a dashboard shortcut: the grid opens on that
        // category instead of Latest.
        val viewModel = viewModel(categoryId = "12")
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "vod") {
                composable("vod") { VodRoute(onMovieClick = { navController.navigateToVodDetail(it) }, viewModel = viewModel) }
                composable(VOD_DETAIL_ROUTE, arguments = listOf(navArgument("vodId") { type = NavType.IntType })) {
                    Text("detail of ${it.arguments?.getInt("vodId")}")
                }
            }
        }
        waitFor { compose.shows("The Late Guest") && compose.shows("Two Left Feet") }
        // Harbor Run is an Action movie, so its absence shows that the grid is limited to the
        // preset category.
        assertTrue(!compose.shows("Harbor Run"))

        compose.onNodeWithText("Two Left Feet").performClick()
        // The clicked id, 204, goes through navigateToVodDetail into the route's IntType argument.
        waitFor { compose.shows("detail of 204") }
    }

    @Test
    fun aRefreshWhoseLatestListFails_stillBringsTheCategories() {
        // The latest list does not come, as when the network drops during the refresh.
        val failing = object : VodRepository by panel.vodRepository {
            // Delegation sends every other call to the panel's repository, so only the latest list
            // fails.
            override suspend fun syncLatest() = throw IOException("network down")
        }
        val viewModel = VodViewModel(failing, prefs, SavedStateHandle(mapOf("categoryId" to null)))
        compose.setContent { VodRoute(onMovieClick = {}, viewModel = viewModel) }
        // On the TV an exception that no coroutine catches ends the app.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        // Collects exceptions that escape onto the test thread instead of letting them end the
        // run; the finally block restores the old handler.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // The refresh is started by hand, and its syncLatest throws.
            viewModel.syncData()
            waitFor { compose.shows("Action") }
            // The screen's first focus move selects a category itself: the click comes after it.
            waitFor { compose.onAllNodes(isFocused()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Action").performClick()
            waitFor { compose.shows("Harbor Run") }
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        // An empty list means the IOException was handled inside the refresh, and the categories
        // still arrived.
        assertEquals(listOf<Throwable>(), crashes)
    }
}
