/*
 * Converts each upstream Preferences snapshot into the set that stringToSet returns for
 * lockedSeriesCategoriesKey, and emits it downstream. A non-Preferences value fails the cast.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LockedSeriesCategoriesFlowCollector<T>(
    private val collector: FlowCollector<Set<String>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mappedValue = (value as Preferences)[preferences.lockedSeriesCategoriesKey].stringToSet()
        collector.emit(mappedValue)
    }
}
