/*
 * Defines the VOD route patterns and NavController helpers that fill them in, so callers reach the
 * list, detail and player screens without building route strings by hand.
 */
package com.lanrilia.player.feature.vod.api

import androidx.navigation.NavController
import androidx.navigation.NavOptions

const val VOD_ROUTE = "vod"
const val VOD_ROUTE_WITH_ARGS = "vod?categoryId={categoryId}"
const val VOD_DETAIL_ROUTE = "vod/{vodId}"
const val VOD_PLAYER_ROUTE = "vod/play/{vodId}"
const val VOD_ARG_CATEGORY_ID = "categoryId"

fun NavController.navigateToVod(categoryId: String? = null, navOptions: NavOptions? = null) {
    // A null or blank id gives the bare "vod" route; "42" gives "vod?categoryId=42".
    val route = if (categoryId != null && categoryId.isNotBlank()) {
        "$VOD_ROUTE?$VOD_ARG_CATEGORY_ID=$categoryId"
    } else {
        VOD_ROUTE
    }
    navigate(route, navOptions)
}

fun NavController.navigateToVodDetail(vodId: Int) {
    navigate("vod/$vodId")
}

fun NavController.navigateToVodPlayer(vodId: Int) {
    navigate("vod/play/$vodId")
}
