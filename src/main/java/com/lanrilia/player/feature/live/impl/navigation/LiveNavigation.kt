/*
 * Registers three destinations on a navigation graph: the "dashboard" home screen, the "live"
 * channel list, and the "live/{streamId}" player. The dashboard destination gets its view model
 * from Hilt and tells it when the screen resumes. It collects the view model's state into Compose
 * values and hands them, with the caller's navigation lambdas, to DashboardScreen. None of these
 * functions navigate themselves; the graph's owner decides what each callback does.
 */
package com.lanrilia.player.feature.live.impl.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.lanrilia.player.feature.live.impl.DashboardScreen
import com.lanrilia.player.feature.live.impl.DashboardViewModel
import com.lanrilia.player.feature.live.impl.LiveRoute
import com.lanrilia.player.feature.live.impl.LivePlayerRoute

/**
 * The vod-category, series-category, movie and series click callbacks default to no-ops, so a
 * caller can leave those taps without effect.
 */
fun NavGraphBuilder.dashboardScreen(
    onNavigateToLive: () -> Unit,
    onNavigateToVod: () -> Unit,
    onNavigateToVodCategory: (String) -> Unit = {},
    onNavigateToSeries: () -> Unit,
    onNavigateToSeriesCategory: (String) -> Unit = {},
    onNavigateToSettings: () -> Unit,
    onMovieClick: (Int) -> Unit = {},
    onSeriesClick: (Int) -> Unit = {}
) {
    composable("dashboard") {
        // hiltViewModel() is scoped to this destination's back stack entry, so the same instance
        // survives recomposition and lasts as long as "dashboard" stays on the back stack.
        val vm: DashboardViewModel = hiltViewModel()
        
        // Avisar al ViewModel cuando la app vuelve al primer plano
        val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
        // Keyed on lifecycleOwner, so if the owner changes, the old observer is removed before one
        // is added to the new owner.
        DisposableEffect(lifecycleOwner) {
            val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                    vm.onAppResumed()
                }
            }
            // A newly added observer is brought up to the lifecycle's current state, so if the
            // screen is already resumed, onAppResumed also runs once right here, not only on a
            // later return.
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer stops the view model from being called after this destination
            // leaves composition.
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        
        // Each of these reads its flow's current value at first and recomposes the screen whenever
        // the flow emits.
        val liveCount by vm.liveCount.collectAsState()
        val moviesCount by vm.moviesCount.collectAsState()
        val seriesCount by vm.seriesCount.collectAsState()
        val isLoading by vm.isLoading.collectAsState()
        
        // Observar el código de activación y datos de la cuenta
        val activeCode by vm.activeCode.collectAsState()
        val macId by vm.macId.collectAsState()
        val expDate by vm.expDate.collectAsState() // Fecha de expiración de la cuenta
        
        // Observar el fondo de pantalla personalizado
        val wallpaper by vm.wallpaper.collectAsState()
        
        // Observar estrenos recientes
        val latestMovies by vm.latestMovies.collectAsState()
        val latestSeries by vm.latestSeries.collectAsState()
        
        val language by vm.language.collectAsState()
        
        DashboardScreen(
            onNavigateToLive = onNavigateToLive,
            onNavigateToVod = onNavigateToVod,
            onNavigateToVodCategory = onNavigateToVodCategory,
            onNavigateToSeries = onNavigateToSeries,
            onNavigateToSeriesCategory = onNavigateToSeriesCategory,
            onNavigateToSettings = onNavigateToSettings,
            onMovieClick = onMovieClick,
            onSeriesClick = onSeriesClick,
            language = language,
            liveTvCount = liveCount,
            moviesCount = moviesCount,
            seriesCount = seriesCount,
            isLoading = isLoading,
            activeCode = activeCode,
            macId = macId,
            expDate = expDate,
            wallpaperId = wallpaper,
            latestMovies = latestMovies,
            latestSeries = latestSeries
        )
    }
}

fun NavGraphBuilder.liveScreen(
    onChannelClick: (Int) -> Unit
) {
    composable("live") {
        LiveRoute(
            onChannelClick = onChannelClick
        )
    }
}

fun NavGraphBuilder.livePlayerScreen(
    onBack: () -> Unit
) {
    // A route such as "live/42" matches here and yields streamId 42; the plain "live" route does
    // not match this pattern.
    composable(
        route = "live/{streamId}",
        arguments = listOf(navArgument("streamId") { type = NavType.IntType })
    ) { backStackEntry ->
        val streamId = backStackEntry.arguments?.getInt("streamId") ?: return@composable
        LivePlayerRoute(
            streamId = streamId,
            onBack = onBack
        )
    }
}
