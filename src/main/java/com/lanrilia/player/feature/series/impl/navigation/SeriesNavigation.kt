/*
 * Registers three Compose Navigation destinations for series (a list, a detail screen and a
 * player), each reading its path or query arguments from the back stack entry and passing them,
 * with a callback supplied by the caller, to its route composable. Moving between screens happens
 * in those callbacks, so the caller must build routes that match these patterns, such as series/42
 * or series/play/42/7.
 */
package com.lanrilia.player.feature.series.impl.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.lanrilia.player.feature.series.impl.SeriesDetailRoute
import com.lanrilia.player.feature.series.impl.SeriesPlayerRoute
import com.lanrilia.player.feature.series.impl.SeriesRoute

fun NavGraphBuilder.seriesScreen(
    onSeriesClick: (Int) -> Unit,
) {
    composable(
        route = "series?categoryId={categoryId}",
        arguments = listOf(
            navArgument("categoryId") {
                // Nullable with a null default, so a plain "series" route also matches without any
                // query part.
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
        ),
    ) {
        SeriesRoute(
            onSeriesClick = onSeriesClick,
        )
    }
}

fun NavGraphBuilder.seriesDetailScreen(
    onEpisodeClick: (seriesId: Int, episodeId: Int) -> Unit,
) {
    composable(
        route = "series/{seriesId}",
        arguments = listOf(
            navArgument("seriesId") { type = NavType.IntType },
        ),
    ) { backStackEntry ->
        val seriesId = backStackEntry.arguments?.getInt("seriesId") ?: return@composable
        SeriesDetailRoute(
            seriesId = seriesId,
            onEpisodeClick = onEpisodeClick,
        )
    }
}

fun NavGraphBuilder.seriesPlayerScreen(
    onBack: () -> Unit,
) {
    composable(
        route = "series/play/{seriesId}/{episodeId}",
        arguments = listOf(
            navArgument("seriesId") { type = NavType.IntType },
            navArgument("episodeId") { type = NavType.IntType },
        ),
    ) { backStackEntry ->
        val seriesId = backStackEntry.arguments?.getInt("seriesId") ?: return@composable
        // Same guard as the detail screen: a missing bundle leaves the player undrawn.
        val episodeId = backStackEntry.arguments?.getInt("episodeId") ?: return@composable
        SeriesPlayerRoute(
            seriesId = seriesId,
            episodeId = episodeId,
            onBack = onBack,
        )
    }
}
