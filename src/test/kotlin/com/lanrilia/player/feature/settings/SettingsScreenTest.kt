/*
 * Runs the settings screen, SettingsRoute with a SettingsViewModel built through its generated
 * factory from a LocalPanel's repositories, DAOs, session and preferences, in a 1280 by 800 dp
 * configuration. open writes a temporary remote-config JSON that points the domains, the update
 * APK and the support QR at the panel server, publishes its path in a system property, then
 * refreshes the config, logs in as "viewer" and runs a sequential sync, all before building the
 * view model. Tests open a tile by its content description and poll with waitFor, until or
 * awaitValue; close cancels the view model's scope, closes the panel and resets the default
 * Locale. SignedPackageManager is a Robolectric shadow that only the update test installs.
 */
package com.lanrilia.player.feature.settings

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.data.LocalPanel
import com.lanrilia.player.core.datastore.DeviceIdManager
import com.lanrilia.player.core.datastore.di.DataStoreModule
import com.lanrilia.player.feature.settings.impl.SettingsRoute
import com.lanrilia.player.feature.settings.impl.SettingsViewModel
import com.lanrilia.player.feature.settings.impl.SettingsViewModel_Factory
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Locale
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import stubs.panel.PanelServer

/**
 * The settings jobs through the real SettingsRoute and its view model, built from the app's own
 * parts as Hilt builds it, against the local panel server, logged in as "viewer".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class SettingsScreenTest {
    /**
     * The rule is created with the instance, after the init block below has registered the
     * activity it will launch.
     */
    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The panel owns the server, the database and the repositories; its preferences object is the
     * same one handed to the view model, so tests read back exactly what the screen wrote.
     */
    private val panel = LocalPanel()
    private val prefs = panel.preferences
    private lateinit var viewModel: SettingsViewModel
    /**
     * Set only by the onLogout callback, which the logout test waits for.
     */
    private var loggedOut = false

    /**
     * Runs at construction, before any rule applies, so the activity entry exists before the
     * compose rule starts its activity.
     */
    init {
        // The compose rule's host activity; the app's manifest does not merge ui-test-manifest in.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    @Before
    fun open() {
        val base = panel.server.baseUrl()
        // A fresh file per test, deleted when the JVM exits.
        val values = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        // The update entry's version_code is the one the update test expects to be reported as
        // available.
        values.writeText(
            """{"domains": ["$base"], "app_name": "test-app", "load_balancing_key": "local-panel-key",
               "app_update": {"version_code": 99, "apk_url": "$base/update/app.apk"},
               "whatsapp_qr_url": "$base/t/p/w185/support-qr.png"}"""
        )
        // Has to be set before the forceRefresh below, which runs next.
        System.setProperty("lanrilia.remoteconfig", values.path)
        // Order matters: the config refresh supplies the domains, the login supplies the session,
        // and the sync needs both.
        runBlocking {
            panel.firebaseConfig.forceRefresh()
            panel.authenticate.withCredentials("viewer", "viewer123")
            panel.sync.syncSequential()
        }
        val db = panel.database
        // The generated factory takes the constructor's arguments by position, so this list has to
        // follow the constructor's order.
        viewModel = SettingsViewModel_Factory.newInstance(
            panel.authRepository, panel.session, DeviceIdManager(DataStoreModule.provideDataStore(app)), prefs,
            panel.sync, panel.liveRepository, panel.vodRepository, panel.seriesRepository, db.categoryDao(),
            db.liveStreamDao(), db.vodStreamDao(), db.seriesDao(), db.epgDao(), db.favoriteDao(), panel.firebaseConfig
        )
        compose.setContent { SettingsRoute(onLogout = { loggedOut = true }, viewModel = viewModel) }
    }

    @After
    fun close() {
        // Stops coroutines still running in the view model, such as a sync, before the panel and
        // its database close.
        viewModel.viewModelScope.cancel()
        panel.close()
        // languageChangesTheTexts changes the default locale; resetting it keeps later tests on
        // English texts.
        Locale.setDefault(Locale.US)
    }

    private fun tile(title: String) = compose.onNodeWithContentDescription(title).performClick()

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Waits for at least one node with that text, or only containing it when substring is true,
     * for up to 30 s.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    // The view model's writes finish on the main looper, which waitForIdle runs.
    private fun until(condition: () -> Boolean) = compose.waitUntil(30_000) { compose.waitForIdle(); condition() }

    /**
     * Reads the value anew on each poll and passes only when it equals expected.
     */
    private fun <T> awaitValue(expected: T, read: suspend () -> T) = until { runBlocking { read() } == expected }

    /**
     * Fills the three fields found by their labels and presses Save once.
     */
    private fun pin(old: String, new: String, confirm: String) {
        compose.onNodeWithText("Old PIN").performTextReplacement(old)
        compose.onNodeWithText("New PIN").performTextReplacement(new)
        compose.onNodeWithText("Confirm PIN").performTextReplacement(confirm)
        click("Save")
    }

    @Test
    fun networkInfoAndSpeedTestAgainstTheLocalServer() {
        tile("Network Info")
        waitFor("Status")
        click("Speed Test")
        // Matching on " Mbps" accepts any measured speed, since the number differs from run to
        // run.
        waitFor(" Mbps", substring = true)
    }

    @Test
    fun parentalPinChangesWithTheOldPin() {
        tile("Parental Control")
        // Moves from the PIN that was in place to "2468"; the Save button disappearing shows the
        // dialog closed.
        pin("3536", "2468", "2468")
        awaitValue("2468") { prefs.parentalPin.first() }
        compose.onNodeWithText("Save").assertDoesNotExist()
    }

    @Test
    fun wrongOldPinShortPinAndMismatchedConfirmAreRefused() {
        tile("Parental Control")
        // The three refusals follow one another in the same dialog: a wrong old PIN, a new PIN of
        // two digits, and a confirmation that differs.
        pin("1111", "2468", "2468")
        waitFor("Old PIN is incorrect")
        pin("3536", "12", "12")
        waitFor("PIN must be at least 4 digits")
        pin("3536", "2468", "8642")
        waitFor("New code and confirm code don't match")
        // None of the refused attempts changed the stored PIN.
        assertEquals("3536", runBlocking { prefs.parentalPin.first() })
    }

    @Test
    @Config(shadows = [SignedPackageManager::class])
    fun updateIsDownloadedAndHandedToTheInstaller() {
        // FileProvider keeps the paths of the first test's app folders in a static map: each test starts with none
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // The device side: the installed app and the downloaded archive carry the same certificate.
        val signing = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(byteArrayOf(7, 7, 7)))) }
        // The shadow's mutable package info is where SignedPackageManager looks the installed
        // app's signers up.
        val pm = shadowOf(app.packageManager)
        pm.getInternalMutablePackageInfo(app.packageName).signingInfo = signing
        // The path the download is expected to land at, registered below as an archive of the same
        // package signed with the same certificate.
        val apk = File(app.cacheDir, "updates/update.apk")
        pm.setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply { packageName = app.packageName; signingInfo = signing })

        tile("Check Updates")
        waitFor("Update available")
        click("Download & Install")
        // Peeking leaves the intent in place, so the next line can take it.
        until { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The file on disk has the full length of the archive the panel serves.
        assertEquals(262144L, apk.length())
    }

    @Test
    fun epgAutoRefreshIsSwitchedOff() {
        tile("EPG Refresh")
        // onNode fails unless the dialog has exactly one toggleable node.
        compose.onNode(isToggleable()).performClick()
        awaitValue(false) { prefs.epgAutoRefresh.first() }
    }

    @Test
    fun languageChangesTheTexts() {
        tile("Language")
        click("Français")
        // Both the screen's title and the tile descriptions are now in French, and the choice is
        // stored as "fr".
        waitFor("Paramètres")
        compose.onNodeWithContentDescription("Contrôle Parental").assertExists()
        awaitValue("fr") { prefs.language.first() }
    }

    @Test
    fun appInfoAndUserAccountWithTheSupportQr() {
        tile("Application Info")
        waitFor(app.packageName)
        click("Close")
        tile("User Account")
        waitFor("viewer")
        // The account dialog shows the server the session was logged in to.
        waitFor(panel.server.baseUrl())
        compose.onNodeWithContentDescription("Support QR").assertExists()
    }

    @Test
    fun categoriesAreHiddenAndShownForLiveMoviesAndSeries() {
        tile("Manage Categories")
        // The first click on a category name hides it, storing its id; the second click on Drama
        // Series below shows it again and empties the set.
        click("News")
        awaitValue(setOf("1")) { prefs.hiddenLiveCategories.first() }
        // Switches the dialog to the movie categories; "SERIES" below switches it to series.
        click("MOVIES")
        click("Action")
        awaitValue(setOf("11")) { prefs.hiddenVodCategories.first() }
        click("SERIES")
        click("Drama Series")
        awaitValue(setOf("21")) { prefs.hiddenSeriesCategories.first() }
        click("Drama Series")
        awaitValue(emptySet<String>()) { prefs.hiddenSeriesCategories.first() }
    }

    @Test
    fun liveAndMoviePlayersAreChosen() {
        tile("Choose LIVE Player")
        click("VLC Player")
        awaitValue("vlc") { prefs.livePlayer.first() }
        tile("Choose VOD Player")
        click("MX Player")
        awaitValue("mx") { prefs.vodPlayer.first() }
    }

    @Test
    fun wallpaperAspectRatioAndFontAreChosen() {
        tile("Main Wallpaper")
        click("Wallpaper 4")
        awaitValue("4") { prefs.wallpaper.first() }
        tile("Live Aspect Ratio")
        click("16:9")
        awaitValue("16:9") { prefs.liveAspectRatio.first() }
        tile("App Fonts")
        click("Orbitron")
        awaitValue("orbitron") { prefs.appFont.first() }
    }

    @Test
    fun reloadFailsWhileTheServerIsDownAndRetryFetchesTheFailedSections() {
        // Sets the "all" loading mode so that the reload covers the sections that then fail.
        runBlocking { prefs.setContentLoadingMode("all") }
        val port = panel.server.port()
        panel.server.stop()
        tile("Reload App")
        waitFor("Some sections failed to sync")
        // Restarts on the same port, so the URL that the session and domains already hold reaches
        // it again.
        val again = PanelServer.start(port)
        try {
            click("Retry failed sections")
            waitFor("Data synced successfully!")
            assertTrue(runBlocking { panel.liveRepository.getCount().first() } > 0)
        } finally {
            again.stop()
        }
    }

    @Test
    fun loadAllContentIsSavedAndItsSyncCancelled() {
        // A server that takes the connection and never answers keeps the sync running.
        val port = panel.server.port()
        panel.server.stop()
        // A socket that is bound but never accepts: connections wait in its backlog and get no
        // answer, so the sync hangs until it is cancelled.
        ServerSocket().use { silent ->
            silent.reuseAddress = true
            silent.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
            tile("Content Loading Mode")
            click("Load All Content")
            waitFor("Cancel")
            click("Cancel")
            // The cancel has closed the progress dialog and cleared the syncing flag, yet the
            // chosen mode is still saved.
            compose.onNodeWithText("Cancel").assertDoesNotExist()
            assertFalse(viewModel.isModeSyncing.value)
            awaitValue("all") { prefs.contentLoadingMode.first() }
        }
    }

    @Test
    fun logoutClearsTheTablesAndPreferencesAndLeaves() {
        runBlocking {
            prefs.setWallpaper("5")
            prefs.setLanguage("de")
        }
        // The tables are filled before logout, so the empty check afterwards means something.
        assertTrue(runBlocking { panel.liveRepository.getCategories().first() }.isNotEmpty())
        tile("Logout")
        until { loggedOut }
        runBlocking {
            assertTrue(panel.liveRepository.getCategories().first().isEmpty())
            assertFalse(panel.session.isAuthenticated.first())
            // Logout puts the wallpaper back to "1" but keeps the language "de" set above.
            assertEquals("1", prefs.wallpaper.first())
            assertEquals("de", prefs.language.first())
        }
    }
}

/** The device's package manager, answering certificate checks from the installed package's signing info. */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class SignedPackageManager : ShadowApplicationPackageManager() {
    /**
     * Passes only when a signer of the package's APK contents has exactly the certificate's bytes;
     * a missing package or missing signing info yields false through the == true comparison, and
     * type is not looked at.
     */
    @Implementation
    protected fun hasSigningCertificate(packageName: String, certificate: ByteArray, type: Int): Boolean =
        getInternalMutablePackageInfo(packageName)?.signingInfo?.apkContentsSigners
            ?.any { it.toByteArray().contentEquals(certificate) } == true
}
