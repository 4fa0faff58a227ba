/*
 * Turns each Preferences snapshot from upstream into the set of favorite channel ids by reading
 * the string under favoriteChannelsKey, passing it through stringToSet and emitting the parsed set
 * downstream.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FavoriteChannelsFlowCollector<T>(
    private val downstream: FlowCollector<Set<Int>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    /**
     * The value is cast to Preferences unchecked, so an element of any other type throws
     * ClassCastException.
     */
    override suspend fun emit(value: T) {
        // Entries that are not valid integers are skipped
        downstream.emit(stringToSet((value as Preferences).get(preferences.favoriteChannelsKey))
            .mapNotNull { it.toIntOrNull() }.toSet())
    }
}
