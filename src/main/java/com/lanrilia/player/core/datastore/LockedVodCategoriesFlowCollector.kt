/*
 * Turns each Preferences snapshot into the set that stringToSet returns for lockedVodCategoriesKey
 * and emits it, once per upstream value. Other value types throw on the cast.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LockedVodCategoriesFlowCollector<T>(
    private val collector: FlowCollector<Set<String>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mappedValue = (value as Preferences)[preferences.lockedVodCategoriesKey].stringToSet()
        collector.emit(mappedValue)
    }
}
