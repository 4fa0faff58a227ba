/*
 * Defines the settings route string and a NavController extension that navigates to that route.
 */
package com.lanrilia.player.feature.settings.api

import androidx.navigation.NavController
import androidx.navigation.NavOptions

const val SETTINGS_ROUTE = "settings"

/**
 * Passing no navOptions navigates with the controller's default options.
 */
fun NavController.navigateToSettings(navOptions: NavOptions? = null) {
    navigate(route = SETTINGS_ROUTE, navOptions = navOptions)
}
