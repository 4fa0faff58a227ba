/*
 * Navigates to the auth route after AuthNavOptions pops the whole back stack, so back cannot
 * return.
 */
package com.lanrilia.player.ui

import androidx.navigation.NavController
import androidx.navigation.navOptions

internal class NavigateToAuth(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("auth", navOptions(AuthNavOptions))
    }
}
