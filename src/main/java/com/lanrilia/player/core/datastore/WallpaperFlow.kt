/*
 * Provides the wallpaper setting as a String flow. Every collect call pipes the upstream
 * Preferences through its own WallpaperFlowCollector instance.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WallpaperFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: UserPreferences
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(WallpaperFlowCollector(collector, preferences))
    }
}
