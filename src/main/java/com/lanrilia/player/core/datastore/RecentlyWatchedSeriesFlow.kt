/*
 * Converts each Preferences snapshot from the upstream flow into a list of recently watched series
 * ids, using a new decoding collector for each collect call.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentlyWatchedSeriesFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: UserPreferences,
) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        upstream.collect(RecentlyWatchedSeriesFlowCollector(collector, preferences))
    }
}
