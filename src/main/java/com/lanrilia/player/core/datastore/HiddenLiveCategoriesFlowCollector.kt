/*
 * Maps each Preferences snapshot to the hidden live category strings under hiddenLiveCategoriesKey
 * and forwards the result of stringToSet downstream.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HiddenLiveCategoriesFlowCollector<T>(
    private val downstream: FlowCollector<Set<String>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The entries are not parsed as integers, so category values stay as strings.
        downstream.emit(stringToSet((value as Preferences).get(preferences.hiddenLiveCategoriesKey)))
    }
}
