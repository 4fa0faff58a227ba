/*
 * Exposes hidden series categories as a cold flow. Each collect call routes the upstream
 * Preferences flow through a fresh HiddenSeriesCategoriesFlowCollector.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HiddenSeriesCategoriesFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: UserPreferences
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(HiddenSeriesCategoriesFlowCollector(collector, preferences))
    }
}
