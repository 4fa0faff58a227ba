/*
 * Publishes locked VOD categories as a flow. Every collection wraps the downstream collector in a
 * new LockedVodCategoriesFlowCollector before collecting the upstream Preferences.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LockedVodCategoriesFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: UserPreferences
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(LockedVodCategoriesFlowCollector(collector, preferences))
    }
}
