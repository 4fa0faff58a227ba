/*
 * Reads wallpaperKey from each Preferences snapshot and emits it, or "1" when the key is unset, so
 * collectors never receive null.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WallpaperFlowCollector<T>(
    private val collector: FlowCollector<String>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mappedValue = (value as Preferences)[preferences.wallpaperKey] ?: "1"
        collector.emit(mappedValue)
    }
}
