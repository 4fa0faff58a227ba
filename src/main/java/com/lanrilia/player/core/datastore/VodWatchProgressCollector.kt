/*
 * Decodes one Preferences snapshot into per-VOD progress values and emits the map downstream.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VodWatchProgressCollector<T>(
    private val downstream: FlowCollector<Map<Int, Float>>,
    private val preferences: UserPreferences,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Stored as comma-separated "id:progress" pairs
        val raw = (value as Preferences)[preferences.vodWatchProgressKey]
        // A missing key gives an empty map; an unparsable progress becomes 0f and a bad id becomes
        // 0, so "7:0.5,x:abc" gives {7=0.5, 0=0.0}.
        val map = if (raw != null) raw.split(",").filter { it.contains(":") }
            .associate { entry ->
                val parts = entry.split(":")
                (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toFloatOrNull() ?: 0f)
            } else emptyMap()
        downstream.emit(map)
    }
}
