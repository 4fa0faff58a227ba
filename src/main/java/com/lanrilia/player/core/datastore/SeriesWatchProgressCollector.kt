/*
 * Parses the stored watch progress string of each Preferences snapshot into a
 * series-id-to-progress map, and emits an empty map when the key is absent.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class SeriesWatchProgressCollector<T>(
    private val downstream: FlowCollector<Map<Int, Float>>,
    private val userPreferences: UserPreferences
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        val raw = prefs[userPreferences.seriesWatchProgressKey]
        // Stored as comma-separated "seriesId:progress" entries.
        val map = raw?.let { all ->
            val tokens = all.split(",").filter { it.contains(":") }
            // When a series id repeats, the later entry wins: "3:0.2,3:0.7" yields {3=0.7}.
            tokens.associate { token ->
                val pair = token.split(":")
                // A non-numeric id becomes 0, so ":0.5" and "x:0.5" both map under key 0.
                val seriesId = pair[0].toIntOrNull() ?: 0
                // A bad progress value becomes 0f: "5:x" yields 5 to 0f.
                val progress = pair.getOrNull(1)?.toFloatOrNull() ?: 0f
                seriesId to progress
            }
        } ?: emptyMap<Int, Float>()
        downstream.emit(map)
    }
}
