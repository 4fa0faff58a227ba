package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RecentlyWatchedVodFlowCollector<T>(
    private val collector: FlowCollector<List<Int>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    /**
     * Order and duplicates survive, and entries are not trimmed: "5, 7,x,,5" gives [5, 5]; a
     * missing key gives [].
     */
    override suspend fun emit(value: T) {
        // Stored as a comma-separated list of ids; blank and non-numeric entries are skipped
        val mappedValue = (value as Preferences)[preferences.recentlyWatchedVodKey]?.split(",")
            ?.filter { it.isNotBlank() }
            ?.mapNotNull { it.toIntOrNull() }
            ?: emptyList()
        collector.emit(mappedValue)
    }
}
