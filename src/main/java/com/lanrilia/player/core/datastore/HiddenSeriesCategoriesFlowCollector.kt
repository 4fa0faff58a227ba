/*
 * Converts each upstream Preferences snapshot into the set that stringToSet returns for
 * hiddenSeriesCategoriesKey, and emits it downstream. A non-Preferences value fails the cast.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HiddenSeriesCategoriesFlowCollector<T>(
    private val collector: FlowCollector<Set<String>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mappedValue = (value as Preferences)[preferences.hiddenSeriesCategoriesKey].stringToSet()
        collector.emit(mappedValue)
    }
}
