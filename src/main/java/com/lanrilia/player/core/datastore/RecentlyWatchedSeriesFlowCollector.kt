/*
 * Decodes one Preferences snapshot into a list of series ids and emits that list downstream; it
 * expects every value to be a Preferences.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RecentlyWatchedSeriesFlowCollector<T>(
    private val downstream: FlowCollector<List<Int>>,
    private val preferences: UserPreferences,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Stored as a comma-separated list of series ids
        val raw = (value as Preferences)[preferences.recentlyWatchedSeriesKey]
        // Blank and non-numeric pieces are dropped, and a missing key gives an empty list; for
        // example "3,,x,7" yields [3, 7].
        val list = raw?.split(",")?.filter { it.isNotBlank() }?.mapNotNull { it.toIntOrNull() } ?: emptyList()
        downstream.emit(list)
    }
}
