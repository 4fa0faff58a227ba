/*
 * Emits recently watched VOD ids as a List<Int>. Collecting it collects the upstream Preferences
 * flow through a new RecentlyWatchedVodFlowCollector, which parses each snapshot.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentlyWatchedVodFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: UserPreferences
) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        upstream.collect(RecentlyWatchedVodFlowCollector(collector, preferences))
    }
}
