/*
 * Composes the app's root screen: a navigation host with overlays stacked above it by zIndex,
 * namely a no-internet popup at 100, a splash at 200 and a version block screen at 300, plus an
 * exit confirmation dialog. Remembered state variables control these overlays, and three launched
 * effects and the back handler change them. A stored block flag is restored from user preferences
 * on start, and sixty seconds after the session becomes authenticated a remote update record
 * decides whether to set or clear that flag. The splash lasts for a two-second linear animation
 * and then hides, whatever the other state is.
 */
package com.lanrilia.player.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.navigation.compose.rememberNavController
import com.lanrilia.player.core.common.NetworkMonitor
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.designsystem.component.LanriLiaLogo
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.component.NoInternetPopup
import com.lanrilia.player.core.designsystem.theme.LocalAppStrings
import com.lanrilia.player.core.network.FirebaseConfigManager
import com.lanrilia.player.navigation.LanriLiaNavHost
import com.lanrilia.player.security.VersionBlockScreen
import kotlinx.coroutines.delay

/**
 * Both optional dependencies default to null. Without userPreferences no block is restored or set.
 * Without firebaseConfigManager a stored block still shows, but no update URL is fetched and the
 * sixty-second check never runs.
 */
@Composable
fun LanriLiaApp(
    sessionManager: SessionManager,
    networkMonitor: NetworkMonitor,
    firebaseConfigManager: FirebaseConfigManager? = null,
    userPreferences: UserPreferences? = null
) {
    val navController = rememberNavController()
    // The initial value is false until the session flow emits, so the update-check effect starts
    // idle and restarts when this flips to true.
    val isAuthenticated by sessionManager.isAuthenticated.collectAsState(initial = false)
    // The initial value is true, so the offline popup stays hidden until the monitor's first
    // emission says otherwise.
    val isOnline by networkMonitor.isOnline.collectAsState(initial = true)

    var showExitDialog by remember { mutableStateOf(false) }
    var showSplash by remember { mutableStateOf(true) }
    // Only acts as the splash timer: the splash layout never reads its value, and just the end of
    // animateTo hides it.
    val splashProgress = remember { Animatable(0f) }

    // The as? cast gives null when the context is not an Activity, and then both exit actions only
    // close their UI without finishing anything.
    val activity = LocalContext.current as? Activity
    val strings = LocalAppStrings.current

    // Version blocking
    var isVersionBlocked by remember { mutableStateOf(false) }
    // Stays null unless an update record with a nonblank URL is fetched, and the block screen
    // receives it as is.
    var updateApkUrl by remember { mutableStateOf<String?>(null) }

    // Restore a stored version block on app start
    LaunchedEffect(Unit) {
        if (userPreferences != null) {
            // The flag is set before the network fetch, so a stored block appears at once even if
            // the fetch is slow or fails.
            if (userPreferences.isVersionBlocked()) {
                isVersionBlocked = true
                if (firebaseConfigManager != null) {
                    // Any exception from the fetch is swallowed, which leaves the block shown
                    // without a download URL.
                    try {
                        val update = firebaseConfigManager.getAppUpdate()
                        if (update != null && update.apkUrl.isNotBlank()) {
                            updateApkUrl = update.apkUrl
                        }
                    } catch (_: Exception) { }
                }
            }
        }
    }

    // Check for a forced update 60 seconds after sign-in
    LaunchedEffect(isAuthenticated) {
        // Because the effect is keyed on isAuthenticated, signing out cancels a pending wait, and
        // each new sign-in starts the full 60000 ms delay again.
        if (isAuthenticated && firebaseConfigManager != null && userPreferences != null) {
            delay(60000)
            val update = firebaseConfigManager.getAppUpdate()
            // A block needs both forceUpdate and a versionCode above 3. For example, versionCode 3
            // with forceUpdate true, or a null record, falls to the else branch and clears the
            // flag.
            if (update != null && update.forceUpdate && update.versionCode > 3) {
                userPreferences.setVersionBlocked(true)
                isVersionBlocked = true
                if (update.apkUrl.isNotBlank()) {
                    updateApkUrl = update.apkUrl
                }
            } else {
                // Clearing here also lifts a block that was restored at start, both in preferences
                // and on screen.
                userPreferences.setVersionBlocked(false)
                isVersionBlocked = false
            }
        }
    }

    LaunchedEffect(Unit) {
        // animateTo suspends for the whole 2000 ms, so showSplash turns false only after the
        // animation completes.
        splashProgress.animateTo(1f, animationSpec = tween(durationMillis = 2000, easing = LinearEasing))
        showSplash = false
    }

    // The handler is always enabled, so it takes every back press that reaches this composable: it
    // pops while an earlier entry exists and asks to exit only at the root.
    BackHandler(enabled = true) {
        val previousEntry = navController.previousBackStackEntry
        if (previousEntry != null) {
            navController.popBackStack()
        } else {
            showExitDialog = true
        }
    }

    val colors = MaterialTheme.colorScheme

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colors.background
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            LanriLiaNavHost(
                navController = navController,
                startDestination = "auth",
                onLogout = {
                    navController.navigate("auth") {
                        // popUpTo(0) with inclusive removes the whole back stack. After logout,
                        // auth is therefore the root, and back opens the exit dialog instead of
                        // returning to signed-in screens.
                        popUpTo(0) { inclusive = true }
                    }
                }
            )

            // No Internet popup
            NoInternetPopup(
                isOffline = !isOnline,
                onDismiss = { },
                modifier = Modifier.zIndex(100f)
            )

            // Version block screen - highest priority
            if (isVersionBlocked) {
                // A zIndex of 300 puts the block screen above the splash at 200, so it covers
                // everything even while the splash is still showing.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(300f)
                ) {
                    VersionBlockScreen(
                        versionName = "1.3.0",
                        updateApkUrl = updateApkUrl,
                        onExit = { activity?.finish() }
                    )
                }
            }

            // Splash Screen
            if (showSplash) {
                // This black full-screen box sits above the navigation host and the offline popup,
                // hiding both until the splash timer ends.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(200f)
                        .background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        LanriLiaLogo(height = 220.dp)

                        Spacer(modifier = Modifier.height(28.dp))

                        Box(
                            modifier = Modifier.height(40.dp)
                        ) {
                            LoadingIndicator()
                        }
                    }
                }
            }

            // Exit dialog
            if (showExitDialog) {
                // Pressing back or tapping outside only clears showExitDialog, which has the same
                // effect as the Stay button.
                Dialog(
                    onDismissRequest = { showExitDialog = false },
                    properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
                ) {
                    Surface(
                        shape = RoundedCornerShape(16.dp),
                        color = MaterialTheme.colorScheme.surfaceVariant
                    ) {
                        Column(modifier = Modifier.padding(24.dp)) {
                            Text(text = strings.exitApp, color = MaterialTheme.colorScheme.onSurface)
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(text = strings.exitAppMessage, color = MaterialTheme.colorScheme.onSurfaceVariant)
                            Spacer(modifier = Modifier.height(16.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.End
                            ) {
                                TextButton(onClick = { showExitDialog = false }) {
                                    Text(strings.stay, color = MaterialTheme.colorScheme.primary)
                                }
                                // The dialog state is cleared before finish; with a null activity
                                // only the dialog closes.
                                TextButton(onClick = {
                                    showExitDialog = false
                                    activity?.finish()
                                }) {
                                    Text(strings.yesExit, color = MaterialTheme.colorScheme.error)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
