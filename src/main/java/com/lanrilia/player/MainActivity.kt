/*
 * Hosts the whole Compose UI. Font and language preferences are collected as state and passed to
 * the theme and to LocalAppStrings. A one-shot start-up coroutine restores domains and refreshes
 * remote config. It then stores a security result and, for clones, a trap config. Both start null
 * and decide what is drawn: an unsafe result replaces the app with a block screen. Otherwise the
 * app shows, with an optional overlay on top.
 */
package com.lanrilia.player

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.lanrilia.player.core.common.NetworkMonitor
import com.lanrilia.player.core.datastore.DomainManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.designsystem.theme.AppStrings
import com.lanrilia.player.core.designsystem.theme.LanriLiaTheme
import com.lanrilia.player.core.designsystem.theme.LocalAppStrings
import com.lanrilia.player.core.network.FirebaseConfigManager
import com.lanrilia.player.security.AntiPiracyManager
import com.lanrilia.player.security.AntiPiracyOverlay
import com.lanrilia.player.security.SecurityBlockScreen
import com.lanrilia.player.security.SecurityGuard
import com.lanrilia.player.ui.LanriLiaApp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt fills these lateinit fields during super.onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var networkMonitor: NetworkMonitor
    @Inject lateinit var firebaseConfigManager: FirebaseConfigManager
    @Inject lateinit var userPreferences: UserPreferences
    @Inject lateinit var domainManager: DomainManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val appFont by userPreferences.appFont.collectAsState(initial = "titillium")
            val language by userPreferences.language.collectAsState(initial = "en")
            // Null means the check has not finished, and the app is shown meanwhile, so an unsafe
            // result swaps it out later.
            var security by remember { mutableStateOf<SecurityGuard.SecurityResult?>(null) }
            var trap by remember { mutableStateOf<AntiPiracyManager.TrapConfig?>(null) }

            // Start-up: restore the domain list, take the remote one, then run the security checks
            // that the remote config turns on, and the clone trap.
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once per composition; remembered state is lost when the
                // activity is recreated, so the whole sequence runs again then.
                domainManager.initialize()
                firebaseConfigManager.forceRefresh()
                security = SecurityGuard.check(this@MainActivity, AntiPiracyManager.fetchSecurityConfig())
                // Either signal starts the trap, and the null-safe comparison treats a missing
                // result as false.
                if (security?.isClone == true || SecurityGuard.isCloneApp(this@MainActivity)) {
                    val config = AntiPiracyManager.fetchTrapConfig()
                    trap = config
                    // Without killApp the activity stays open, and the trap only drives the
                    // overlay.
                    if (config.killApp) finishAffinity()
                }
            }

            LanriLiaTheme(appFontKey = appFont) {
                CompositionLocalProvider(LocalAppStrings provides AppStrings(language)) {
                    val result = security
                    if (result != null && !result.safe) {
                        SecurityBlockScreen(result.threats) { finishAffinity() }
                    } else {
                        Box {
                            LanriLiaApp(sessionManager, networkMonitor, firebaseConfigManager, userPreferences)
                            // Declared after LanriLiaApp inside the Box, so the overlay draws over
                            // it.
                            trap?.takeIf { it.overlayEnabled }?.let { AntiPiracyOverlay(it.overlayText, it.overlayImageUrl) }
                        }
                    }
                }
            }
        }
    }
}
