package com.lanrilia.player.ui

import rd.eyzyod_2
import rzqpuwbx.rvnn_2
import rzqpuwbx.zoeukd_2

internal class NavigateToAuth(private val navController: rvnn_2) : () -> Unit {
    override fun invoke() {
        // Navigates navController to the "auth" route using AuthNavOptions as its configuration.
        zoeukd_2.jvegm(navController, "auth", eyzyod_2.vdok(AuthNavOptions), 4)
    }
}
