/*
 * Runs the whole app under Robolectric, from launch to the movies grid, against a PanelServer
 * started for each test instance. Setup has to finish before launch. The test writes a
 * remote-config JSON holding the server's baseUrl and names it through a system property. It
 * clears the DataStore so preferences from earlier tests do not carry over. It also gives the
 * active network internet capability. Only then does it launch MainActivity, enter text in the
 * first field, connect, open Movies and wait for the sidebar texts.
 */
package com.lanrilia.player.feature.vod

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.MainActivity
import com.lanrilia.player.core.datastore.di.DataStoreModule
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.panel.PanelServer

/** Movies from the app's start: log in, then the dashboard's Movies section opens the grid through the nav host. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
class VodFromStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * stop() shuts down.
     */
    private val server = PanelServer.start(0)
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun stop() {
        // The scenario is assigned only inside the test, so a failure before launch leaves it
        // unset; the guard keeps teardown from throwing on the lateinit field.
        if (::scenario.isInitialized) scenario.close()
        server.stop()
    }

    private fun waitFor(text: String) {
        // Polls for a node with exactly this text and fails after 30 s of wall time. Each round
        // moves the Compose clock and the main looper on 50 ms each and then sleeps 5 ms, so that
        // server threads get time to answer.
        val end = System.currentTimeMillis() + 30_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $text" }
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun dashboardMoviesOpensTheGridOfTheCatalogue() {
        val values = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        values.writeText("""{"domains": ["${server.baseUrl()}"], "app_name": "test-app", "load_balancing_key": "local-panel-key"}""")
        System.setProperty("lanrilia.remoteconfig", values.path)
        runBlocking { DataStoreModule.provideDataStore(ApplicationProvider.getApplicationContext()).edit { it.clear() } }
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Attaches internet capability to the active network, so a connectivity query through this
        // ConnectivityManager reports internet.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        scenario = ActivityScenario.launch(MainActivity::class.java)

        waitFor("CONNECT")
        // onFirst picks the first editable field when the screen has more than one.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("48213957601")
        compose.onNodeWithText("CONNECT").performClick()
        waitFor("MOVIES")
        compose.onNodeWithText("MOVIES").performClick()
        // The grid's sidebar, with the panel's categories, and Latest open
        waitFor("Latest Movies")
        waitFor("Comedy")
    }
}
