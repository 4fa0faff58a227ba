/*
 * Maps each Preferences snapshot to the hidden VOD category strings stored under
 * hiddenVodCategoriesKey and emits the result of stringToSet downstream.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HiddenVodCategoriesFlowCollector<T>(
    private val downstream: FlowCollector<Set<String>>,
    private val preferences: UserPreferences
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This uses the same path as the live categories collector, differing only in the key it
        // reads.
        downstream.emit(stringToSet((value as Preferences).get(preferences.hiddenVodCategoriesKey)))
    }
}
