/*
 * Registers three movie destinations: a list with an optional categoryId query argument, plus a
 * detail page and a player page, each keyed by an integer vodId path segment. Each destination
 * passes its id and the caller's callbacks to the matching route composable. The list's
 * onMovieClick and the detail's onPlayClick hand a movie id back to the caller.
 */
package com.lanrilia.player.feature.vod.impl.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.lanrilia.player.feature.vod.impl.VodDetailRoute
import com.lanrilia.player.feature.vod.impl.VodPlayerRoute
import com.lanrilia.player.feature.vod.impl.VodRoute

fun NavGraphBuilder.vodScreen(onMovieClick: (Int) -> Unit) {
    composable(
        route = "vod?categoryId={categoryId}",
        arguments = listOf(
            navArgument("categoryId") {
                // With nullable set and a null default, a plain "vod" route with no query still
                // matches.
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
        ),
    ) {
        VodRoute(onMovieClick = onMovieClick)
    }
}

fun NavGraphBuilder.vodDetailScreen(
    onPlayClick: (Int) -> Unit,
    onBack: () -> Unit,
) {
    composable(
        route = "vod/{vodId}",
        arguments = listOf(navArgument("vodId") { type = NavType.IntType }),
    ) { backStackEntry ->
        val vodId = backStackEntry.arguments?.getInt("vodId") ?: return@composable
        VodDetailRoute(
            vodId = vodId,
            onPlayClick = onPlayClick,
            onBack = onBack,
        )
    }
}

fun NavGraphBuilder.vodPlayerScreen(onBack: () -> Unit) {
    composable(
        route = "vod/play/{vodId}",
        arguments = listOf(navArgument("vodId") { type = NavType.IntType }),
    ) { backStackEntry ->
        val vodId = backStackEntry.arguments?.getInt("vodId") ?: return@composable
        VodPlayerRoute(vodId = vodId, onBack = onBack)
    }
}
