package com.lanrilia.player.feature.auth.impl.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.lanrilia.player.feature.auth.impl.AuthRoute

/**
 * Registers the authentication destination in this [NavGraphBuilder].
 *
 * @param onAuthSuccess Called by [AuthRoute] after a successful authentication.
 */
fun NavGraphBuilder.authScreen(
    onAuthSuccess: () -> Unit
) {
    // The literal "auth" has to match the route string that callers pass to navigate.
    composable(route = "auth") { AuthRoute(onAuthSuccess = onAuthSuccess) }
}
