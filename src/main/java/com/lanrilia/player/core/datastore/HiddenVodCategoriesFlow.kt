package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call wraps the downstream collector in a new HiddenVodCategoriesFlowCollector, so collections
 * never share a wrapper.
 */
class HiddenVodCategoriesFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: UserPreferences
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(HiddenVodCategoriesFlowCollector(collector, preferences))
    }
}
