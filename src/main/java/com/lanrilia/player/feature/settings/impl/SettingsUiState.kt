/*
 * Holds the settings screen data, with defaults of empty text, auto quality, EPG auto-refresh on
 * and no sync running.
 */
package com.lanrilia.player.feature.settings.impl

data class SettingsUiState(
    val deviceId: String = "",
    val username: String = "",
    val serverUrl: String = "",
    val expDate: String = "",
    val epgAutoRefresh: Boolean = true,
    val streamQuality: String = "auto",
    val isSyncing: Boolean = false,
    val syncMessage: String = "",
)
