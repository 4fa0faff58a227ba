package com.lanrilia.player.feature.live.api

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Public navigation contract for the live feature module.
 */

const val LIVE_ROUTE = "live"
/**
 * The {streamId} placeholder is what navigateToLivePlayer fills in, so both must keep the same
 * "live/<id>" shape.
 */
const val LIVE_PLAYER_ROUTE = "live/{streamId}"
const val DASHBOARD_ROUTE = "dashboard"

/** Navigate to the live channels screen. */
fun NavController.navigateToLive(navOptions: NavOptions? = null) {
    navigate(LIVE_ROUTE, navOptions)
}

/**
 * Navigate to the live player for the given [streamId]. The stream ID is embedded in the
 * route string.
 */
fun NavController.navigateToLivePlayer(streamId: Int) {
    // For example, streamId 42 gives "live/42", which matches LIVE_PLAYER_ROUTE.
    navigate("live/$streamId")
}

/** Navigate to the Dashboard. */
fun NavController.navigateToDashboard(navOptions: NavOptions? = null) {
    navigate(DASHBOARD_ROUTE, navOptions)
}
