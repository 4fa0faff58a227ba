/*
 * Runs MainActivity from launch under Robolectric on a TV-sized landscape configuration, against a
 * PanelServer that each test instance starts for itself. Before each test a temporary JSON values
 * file holding the server's base URL is written and its path set as the system property
 * lanrilia.remoteconfig, and the preferences DataStore is emptied. Tests that need more settings
 * call remoteConfig again with extra JSON before start. start sets the network state through the
 * ConnectivityManager shadow, launches the activity and moves past the splash. waitFor then steps
 * both clocks until a matching node appears, and stop closes the activity and the server.
 */
package com.lanrilia.player

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import com.lanrilia.player.core.datastore.di.DataStoreModule
import com.lanrilia.player.feature.settings.SignedPackageManager
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.panel.PanelServer

/** The app from its start, against the local panel server and a Remote Config values file pointing at it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
class StartTest {
    /**
     * An empty rule launches nothing itself; the activity comes from ActivityScenario in start,
     * and the rule finds the Compose content that activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for every test method, so every test gets its own server here,
     * and stop shuts it down.
     */
    private val server = PanelServer.start(0)
    /**
     * Only start assigns this, so tests that fail or end before launching leave it uninitialised.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Points the Remote Config stand-in at a values file for the local server, with [extra] values. */
    private fun remoteConfig(extra: String = "") {
        // The file is deleted only when the JVM exits; each call writes a new file and repoints
        // the property, so the last call made before start decides what the app reads.
        val values = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        // extra is spliced just before the closing brace, so it must begin with a comma: ",
        // \"sec_emulator\": true" gives {... "load_balancing_key": "local-panel-key",
        // "sec_emulator": true}.
        values.writeText(
            """{"domains": ["${server.baseUrl()}"], "app_name": "test-app", "load_balancing_key": "local-panel-key"$extra}"""
        )
        // A system property is shared by the whole JVM, so it outlives one test; this @Before
        // therefore resets it to the plain values first.
        System.setProperty("lanrilia.remoteconfig", values.path)
    }

    /**
     * Runs before the test body, so a remoteConfig call made inside a test overrides these
     * defaults.
     */
    @Before
    fun pointAtServer() {
        remoteConfig()
        // the preferences store outlives one app instance in this JVM: each test starts with none
        runBlocking { DataStoreModule.provideDataStore(ApplicationProvider.getApplicationContext()).edit { it.clear() } }
    }

    @After
    fun stop() {
        // Closes the activity before the server goes, and only for tests that got as far as start.
        if (::scenario.isInitialized) scenario.close()
        server.stop()
    }

    /**
     * With online false the capabilities lack NET_CAPABILITY_INTERNET, which
     * offlinePopupWhileNoNetwork expects to produce the "No Internet" popup.
     */
    private fun start(online: Boolean = true) {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Capabilities are attached to the active network before launch, so the app's first
        // connectivity check already sees them.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Moves the Compose clock 2500 ms so the splash has passed; splashThenAuthWithDeviceId
        // asserts CONNECT right after start.
        compose.mainClock.advanceTimeBy(2500)
        compose.waitForIdle()
    }

    /** Moves the compose clock and the main looper's clock together, as the view models' debounces run on the looper. */
    private fun waitFor(text: String) = waitFor(hasText(text, substring = true))

    /**
     * The check comes before any stepping, so a node already present returns at once. Each round
     * moves both clocks 50 ms and sleeps 5 ms of real time, which lets work on other threads
     * progress. The 30-second limit is wall-clock time, not virtual time.
     */
    private fun waitFor(matcher: SemanticsMatcher) {
        val end = System.currentTimeMillis() + 30_000
        while (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for ${matcher.description}" }
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * The code below is one the local server accepts, and MOVIES shows the dashboard has been
     * reached.
     */
    private fun signedIn() {
        loginWithCode("48213957601")
        waitFor("MOVIES")
    }

    private fun loginWithCode(code: String) {
        // Types into the first text field, which in the default code mode is the activation code
        // box.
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
        // The first back press at the root opens a confirm dialog; Stay closes it, and a second
        // back press reopens it so that "Yes, Exit" can finish the activity.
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

    @Test
    fun losingOneOfTwoNetworksKeepsTheAppOnline() {
        start()
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        // The id 99 only makes this network distinct from the active one.
        val wifi = ShadowNetwork.newInstance(99)
        // as the platform does: each network with internet is reported available, then one of them goes
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!); it.onAvailable(wifi); it.onLost(wifi) }
        // Runs whatever the callbacks posted to the main looper before the popup is checked.
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        compose.onNodeWithText("No Internet").assertDoesNotExist()
    }

    @Test
    fun usernameAndPasswordReachTheDashboard_whichSyncsTheCatalogue() {
        start()
        compose.onNodeWithText("Login with Username & Password").performClick()
        // The fields are picked by order on the credentials form: the username first, then the
        // password.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("viewer")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("viewer123")
        compose.onNodeWithText("CONNECT").performClick()
        // the latest rows fill from the sync that the dashboard starts
        waitFor("Harbor Run")
        waitFor("Northern Line")
    }

    @Test
    fun theNextStartSignsInWithTheSavedSession() {
        start()
        signedIn()
        // The DataStore is only cleared in @Before, so the second launch in the same test finds
        // the saved session and goes straight to the dashboard.
        scenario.close()
        start()
        waitFor("MOVIES")
        compose.onNodeWithText("CONNECT").assertDoesNotExist()
    }

    @Test
    fun dashboardSectionsOpenTheirScreens() {
        start()
        signedIn()
        compose.onNodeWithText("LIVE TV").performClick()
        waitFor("World Report")
        // Back returns to the dashboard so that the next section tile can be clicked.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("SERIES").performClick()
        waitFor("Drama Series")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("SETTINGS").performClick()
        waitFor("Network Info")
    }

    @Test
    fun thePlayingChannelOfTheListOpensInTheLivePlayer_andBackReturnsToTheList() {
        start()
        signedIn()
        compose.onNodeWithText("LIVE TV").performClick()
        // A node described as "Playing" marks the channel that already plays in the list.
        waitFor(hasContentDescription("Playing"))
        // News 24 plays in the list: its row opens it in the live player, with the player's Back button
        compose.onAllNodesWithText("News 24").onFirst().performClick()
        waitFor(hasContentDescription("Back"))
        compose.onNodeWithText("CHANNELS").assertDoesNotExist()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("CHANNELS")
    }

    @Test
    fun dashboardLatestRowsOpenTheDetails() {
        start()
        signedIn()
        waitFor("Harbor Run")
        compose.onNodeWithText("Harbor Run").performClick()
        waitFor("Play Now")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Northern Line").performClick()
        waitFor("Season 2")
    }

    @Test
    fun categoryShortcutsOpenTheirGridsOnTheirCategory() {
        start()
        signedIn()
        compose.onNodeWithText("KIDS").performClick()
        waitFor("Moon Kite")
        // The KIDS grid is limited to its category, so a movie from another category must not
        // appear.
        compose.onNodeWithText("Harbor Run").assertDoesNotExist()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("TOP SERIES").performClick()
        waitFor("Long Light")
        compose.onNodeWithText("Northern Line").assertDoesNotExist()
    }

    @Test
    @Config(shadows = [SignedPackageManager::class])
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        // FileProvider keeps the paths of the first test's app folders in a static map: each test starts with none
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // The device side: the installed app and the downloaded archive carry the same certificate.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The same SigningInfo goes to the installed package and to the archive at the download
        // path, so their signatures compare equal.
        val signing = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(byteArrayOf(7, 7, 7)))) }
        val pm = shadowOf(context.packageManager)
        pm.getInternalMutablePackageInfo(context.packageName).signingInfo = signing
        // This must be the file the app downloads to; the unsigned-update test checks that same
        // path afterwards.
        pm.setPackageArchiveInfo(File(context.cacheDir, "updates/update.apk").absolutePath,
            PackageInfo().apply { packageName = context.packageName; signingInfo = signing })
        remoteConfig(""", "app_update": {"version_code": 4, "version_name": "1.4.0", "apk_url": "${server.baseUrl()}/update/app.apk"}""")
        start()
        signedIn()
        waitFor("v1.4.0 available")
        compose.onNodeWithText("UPDATE").performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var install: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps the first one that
        // arrives and stops polling.
        compose.waitUntil(30_000) { compose.waitForIdle(); install = app.nextStartedActivity; install != null }
        // This MIME type marks an APK, so the intent targets the package installer.
        assertEquals("application/vnd.android.package-archive", install!!.type)
    }

    /**
     * No signing info is set up here, so the downloaded archive cannot match the installed app.
     */
    @Test
    fun anUpdateNotSignedLikeTheInstalledAppIsNotHandedToTheInstaller() {
        // The same static path cache is cleared here as in the previous update test.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        remoteConfig(""", "app_update": {"version_code": 4, "version_name": "1.4.0", "apk_url": "${server.baseUrl()}/update/app.apk"}""")
        start()
        signedIn()
        waitFor("v1.4.0 available")
        compose.onNodeWithText("UPDATE").performClick()
        compose.waitForIdle()
        // the popup stays, its download over, and the file is gone
        waitFor("UPDATE")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertFalse(File(app.cacheDir, "updates/update.apk").exists())
    }

    @Test
    fun aForcedNewerVersionBlocksTheApp() {
        // With force_update true there is no UPDATE step; the app is expected to show the block
        // screen by itself.
        remoteConfig(""", "app_update": {"version_code": 4, "version_name": "1.4.0", "apk_url": "", "force_update": true}""")
        start()
        signedIn()
        compose.mainClock.advanceTimeBy(61_000)
        waitFor("Version Blocked")
    }

    @Test
    fun aSecurityCheckTheConfigTurnsOnBlocksTheApp() {
        // The fingerprint is set before launch, and the config switches on sec_emulator, so the
        // check runs when the app starts and names the emulator.
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu")
        remoteConfig(""", "sec_emulator": true""")
        start()
        waitFor("Security Alert")
        waitFor("emulator")
    }
}
