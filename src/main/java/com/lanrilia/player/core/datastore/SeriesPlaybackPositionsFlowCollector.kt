/*
 * Decodes one Preferences snapshot into series playback positions and emits the resulting map
 * downstream.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SeriesPlaybackPositionsFlowCollector<T>(
    private val downstream: FlowCollector<Map<Int, Long>>,
    private val preferences: UserPreferences,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Stored as comma-separated "id:position" pairs
        val raw = (value as Preferences)[preferences.seriesPlaybackPositionsKey]
        // Pieces without a colon are skipped, a bad id becomes 0, a bad position becomes 0L, and a
        // repeated id keeps its last value; for example "12:3400,ab:5,9" gives {12=3400, 0=5}.
        val map = if (raw != null) raw.split(",").filter { it.contains(":") }
            .associate { entry ->
                val parts = entry.split(":")
                (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toLongOrNull() ?: 0L)
            } else emptyMap()
        downstream.emit(map)
    }
}
