/*
 * Decodes one Preferences snapshot into VOD playback positions and emits the map downstream.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VodPlaybackPositionsFlowCollector<T>(
    private val downstream: FlowCollector<Map<Int, Long>>,
    private val preferences: UserPreferences,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Stored as comma-separated "id:position" pairs
        val raw = (value as Preferences)[preferences.vodPlaybackPositionsKey]
        // Text after a second colon is ignored, so "4:100:9" maps 4 to 100; pieces with no colon
        // are skipped, and unparsable ids or positions become 0.
        val map = if (raw != null) raw.split(",").filter { it.contains(":") }
            .associate { entry ->
                val parts = entry.split(":")
                (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toLongOrNull() ?: 0L)
            } else emptyMap()
        downstream.emit(map)
    }
}
