package com.lanrilia.player.feature.settings.impl

import android.content.Context
import android.net.NetworkCapabilities
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun SettingsRoute(
    onBackClick: () -> Unit,
) {
    val viewModel: SettingsViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val syncState by viewModel.syncState.collectAsStateWithLifecycle()

    // Held with remember, not rememberSaveable, so an open warning is lost on configuration
    // change.
    var showVpnWarning by remember { mutableStateOf(false) }
    var pendingTorEnabled by remember { mutableStateOf(false) }

    // Auto-refresh sync providers when switching to remote mode
    val settings = uiState.settings
    // Keyed on mode and URL, so editing the URL while remote refetches providers. Switching to
    // local starts no fetch.
    androidx.compose.runtime.LaunchedEffect(settings.backendMode, settings.backendUrl) {
        if (settings.backendMode == AppSettings.BACKEND_MODE_REMOTE) {
            viewModel.fetchSyncProviders()
        }
    }

    // While loading, the spinner replaces the whole screen, so no callbacks can fire.
    if (uiState.isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        SettingsScreen(
            uiState = uiState,
            syncState = syncState,
            onBackClick = onBackClick,
            onBackendModeChange = { viewModel.setBackendMode(it) },
            onRemoteBackendUrlChange = { viewModel.setRemoteBackendUrl(it) },
            onTorEnabledChange = { enabled ->
                if (enabled && !uiState.isVpnActive) {
                    showVpnWarning = true
                    pendingTorEnabled = true
                } else {
                    viewModel.setTorEnabled(enabled)
                }
            },
            onThemeModeChange = { viewModel.setThemeMode(it) },
            onBlurIntensityChange = { viewModel.setBlurIntensity(it) },
            onGradientOrbsEnabledChange = { viewModel.setGradientOrbsEnabled(it) },
            onGaplessEnabledChange = { viewModel.setGaplessEnabled(it) },
            onQualityChange = { viewModel.setQuality(it) },
            onTimeDisplayModeChange = { viewModel.setTimeDisplayMode(it) },
            onRenameBackendModeChange = { viewModel.setRenameBackendMode(it) },
            onAutoDiscoverSyncChange = { viewModel.setAutoDiscoverSync(it) },
            onSectionEnabledChange = { section, enabled ->
                viewModel.setSectionEnabled(section, enabled)
            },
            onBatchSectionsEnabledChange = { batchUpdates ->
                batchUpdates.forEach { (section, enabled) ->
                    viewModel.setSectionEnabled(section, enabled)
                }
            },
            onBatchDeleteSourceTracksChange = { checked ->
                viewModel.setDeleteSourceTracks(checked)
            },
            onBatchDeleteTidalListsChange = { byUrl ->
                viewModel.setDeleteTidalListsByUrl(byUrl)
            },
            onBatchDeleteSectionsChange = { deleteMap ->
                deleteMap.forEach { (section, shouldDelete) ->
                    viewModel.setDeleteSection(section, shouldDelete)
                }
            },
            onBatchAutoSyncSectionsChange = { autoSyncMap ->
                autoSyncMap.forEach { (section, enabled) ->
                    viewModel.setAutoSyncSection(section, enabled)
                }
            },
            onSaveBatchSettings = { viewModel.saveLogoSyncSettings() },
            onConnectServerSync = {
                viewModel.selectSyncProvider()
            },
            onSyncSection = { section ->
                viewModel.syncSection(section)
            },
            onSyncAll = {
                viewModel.syncAll()
            },
            onDeleteSourceTracks = { provider ->
                viewModel.deleteSourceTracks(provider)
            },
            onClearError = { viewModel.clearError() },
            snackbarHostState = viewModel.snackbarHostState,
        )
    }

    // Confirm is the only path that enables Tor without a VPN. Dismiss and Cancel leave the
    // setting unchanged.
    if (showVpnWarning) {
        com.lanrilia.player.core.ui.component.LanriliaAlertDialog(
            onDismissRequest = {
                showVpnWarning = false
                pendingTorEnabled = false
            },
            icon = {
                Icon(
                    imageVector = com.lanrilia.player.core.ui.icon.LanriliaIcons.WifiOff,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
            },
            title = { Text("VPN Not Connected") },
            text = {
                Text(
                    "WARNING: Routing Tidal requests that are not 100% through Tor will hurt your IP in relation to Tidal. Please only turn this option on if you are using a VPN service in addition to Tor."
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.setTorEnabled(true)
                    showVpnWarning = false
                    pendingTorEnabled = false
                }) {
                    Text("Enable Anyway", color = MaterialTheme.colorScheme.primary)
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showVpnWarning = false
                    pendingTorEnabled = false
                }) {
                    Text("Cancel")
                }
            },
        )
    }
}

/**
 * Must be assigned before tr runs; reading it while unset throws
 * UninitializedPropertyAccessException.
 */
private lateinit var settingsTranslations: Map<String, Map<String, String>>

private fun getNetworkInfo(context: Context): NetworkInfo {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    // With no active network or no capabilities, the result is "Disconnected", "None" and "—".
    val activeNetwork = cm.activeNetwork ?: return NetworkInfo("Disconnected", "None", "—")
    val caps = cm.getNetworkCapabilities(activeNetwork) ?: return NetworkInfo("Disconnected", "None", "—")
    // Checks run in this order, so a network that reports both Wi-Fi and cellular transports is
    // labelled "WiFi".
    val transport = when {
        caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
        caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile Data"
        else -> "Other"
    }
    var ssid = "—"
    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        try {
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
            val wifiInfo = wm.connectionInfo
            @Suppress("DEPRECATION")
            ssid = wifiInfo.ssid?.replace("\"", "") ?: "WiFi"
            // "<unknown ssid>" is the platform's placeholder when it withholds the name, so a
            // generic label is shown instead.
            if (ssid == "<unknown ssid>") ssid = "WiFi Connected"
        } catch (_: Exception) {
            ssid = "WiFi Connected"
        }
    } else {
        // Off Wi-Fi, the name slot repeats the transport label, such as "Mobile Data".
        ssid = transport
    }
    return NetworkInfo("Connected", transport, ssid)
}

/**
 * Lookup falls back from the requested language to "en", then to the key itself. For example,
 * tr("de", "x") with "x" only in the "en" map returns the English text, and with "x" in neither
 * map returns "x".
 */
private fun tr(language: String, key: String): String {
    return settingsTranslations[language]?.get(key)
        ?: settingsTranslations["en"]?.get(key)
        ?: key
}
