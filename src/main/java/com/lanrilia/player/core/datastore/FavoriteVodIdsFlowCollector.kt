/*
 * Converts each Preferences snapshot into the set of favorite VOD ids held under favoriteVodKey
 * and forwards that set to the wrapped downstream collector.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FavoriteVodIdsFlowCollector<T>(
    private val downstream: FlowCollector<Set<Int>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // If the key is absent from the snapshot, get returns null, and that null is passed to
        // stringToSet.
        downstream.emit(stringToSet((value as Preferences).get(preferences.favoriteVodKey))
            .mapNotNull { it.toIntOrNull() }.toSet())
    }
}
