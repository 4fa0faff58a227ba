/*
 * Maps each Preferences snapshot to the set of favorite series ids stored as a string under
 * favoriteSeriesKey, emitting one set downstream per upstream snapshot.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FavoriteSeriesIdsFlowCollector<T>(
    private val downstream: FlowCollector<Set<Int>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Calling toSet after parsing collapses strings that parse to the same id, so "7" and "07"
        // both become 7.
        downstream.emit(stringToSet((value as Preferences).get(preferences.favoriteSeriesKey))
            .mapNotNull { it.toIntOrNull() }.toSet())
    }
}
