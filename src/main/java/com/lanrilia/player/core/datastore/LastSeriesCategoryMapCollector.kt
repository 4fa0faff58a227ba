/*
 * Forwards the raw string stored under lastSeriesCategoryKey in each Preferences snapshot, or null
 * when that key is absent, with no set conversion.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastSeriesCategoryMapCollector<T>(
    private val downstream: FlowCollector<String?>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An element that is not Preferences fails the cast with ClassCastException.
        downstream.emit((value as Preferences).get(preferences.lastSeriesCategoryKey))
    }
}
