/*
 * Registers the "settings" destination so it shows SettingsRoute, passing the logout callback
 * straight through.
 */
package com.lanrilia.player.feature.settings.impl.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.lanrilia.player.feature.settings.impl.SettingsRoute

fun NavGraphBuilder.settingsScreen(onLogout: () -> Unit) {
    composable("settings") {
        SettingsRoute(onLogout = onLogout)
    }
}
