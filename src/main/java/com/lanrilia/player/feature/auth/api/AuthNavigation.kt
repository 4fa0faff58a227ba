/*
 * Registers a destination under AUTH_ROUTE and navigates to it by the same string, so both must
 * share that constant to match.
 */
package com.lanrilia.player.feature.auth.api

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

const val AUTH_ROUTE = "auth"

fun NavGraphBuilder.authScreen(
    onAuthSuccess: () -> Unit,
) {
    composable(AUTH_ROUTE) {
        // The destination has no content; onAuthSuccess is not invoked.
    }
}

/**
 * A null navOptions makes navigate use its default behaviour.
 */
fun NavController.navigateToAuth(navOptions: NavOptions? = null) {
    navigate(AUTH_ROUTE, navOptions)
}
