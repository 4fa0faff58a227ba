package com.lanrilia.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import com.lanrilia.player.core.datastore.di.DataStoreModule
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.panel.PanelServer

/** The app from its start, against the local panel server and a Remote Config values file pointing at it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = PanelServer.start(0)
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun pointAtServer() {
        val values = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        values.writeText(
            """{"domains": ["${server.baseUrl()}"], "app_name": "test-app", "load_balancing_key": "local-panel-key"}"""
        )
        System.setProperty("lanrilia.remoteconfig", values.path)
        // the preferences store outlives one app instance in this JVM: each test starts with none
        runBlocking { DataStoreModule.provideDataStore(ApplicationProvider.getApplicationContext()).edit { it.clear() } }
    }

    @After
    fun stop() {
        if (::scenario.isInitialized) scenario.close()
        server.stop()
    }

    private fun start(online: Boolean = true) {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.mainClock.advanceTimeBy(2500)
        compose.waitForIdle()
    }

    private fun waitFor(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun loginWithCode(code: String) {
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(code)
        compose.onNodeWithText("CONNECT").performClick()
    }

    @Test
    fun splashThenAuthWithDeviceId() {
        start()
        compose.onNodeWithText("CONNECT").assertExists()
        compose.onNodeWithText("DEVICE ID").assertExists()
        waitFor(":")
        compose.onNodeWithText("No Internet").assertDoesNotExist()
    }

    @Test
    fun wrongCodeShowsErrorCard() {
        start()
        loginWithCode("11111111111")
        waitFor("Wrong Code!")
    }

    @Test
    fun backAtRootAsksBeforeLeaving() {
        start()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Stay").performClick()
        compose.onNodeWithText("Stay").assertDoesNotExist()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Yes, Exit").performClick()
        scenario.onActivity { assert(it.isFinishing) }
    }

    @Test
    fun offlinePopupWhileNoNetwork() {
        start(online = false)
        compose.onNodeWithText("No Internet").assertExists()
    }
}
