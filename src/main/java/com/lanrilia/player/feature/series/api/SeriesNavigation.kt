/*
 * Route patterns and NavController helpers for the series screens. Each helper fills a route's
 * placeholders with its arguments and navigates, so the built strings must match these patterns.
 */
package com.lanrilia.player.feature.series.api

import androidx.navigation.NavController
import androidx.navigation.NavOptions

const val SERIES_ROUTE = "series"
const val SERIES_ROUTE_WITH_ARGS = "series?categoryId={categoryId}"
const val SERIES_DETAIL_ROUTE = "series/{seriesId}"
const val SERIES_PLAYER_ROUTE = "series/play/{seriesId}/{episodeId}"
const val SERIES_ARG_CATEGORY_ID = "categoryId"

fun NavController.navigateToSeries(
    categoryId: String? = null,
    navOptions: NavOptions? = null,
) {
    // A null, empty or whitespace-only categoryId gives plain "series", while "42" gives
    // "series?categoryId=42", which matches SERIES_ROUTE_WITH_ARGS.
    val route = if (!categoryId.isNullOrBlank()) {
        "$SERIES_ROUTE?$SERIES_ARG_CATEGORY_ID=$categoryId"
    } else {
        SERIES_ROUTE
    }
    this.navigate(route = route, navOptions = navOptions)
}

fun NavController.navigateToSeriesDetail(seriesId: Int) {
    this.navigate(route = "series/$seriesId")
}

fun NavController.navigateToSeriesPlayer(seriesId: Int, episodeId: Int) {
    this.navigate(route = "series/play/$seriesId/$episodeId")
}
