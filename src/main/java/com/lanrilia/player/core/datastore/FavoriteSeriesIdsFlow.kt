/*
 * Maps stored preferences to the set of favorite series ids.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteSeriesIdsFlow(
    private val upstream: Flow<Any?>,
    private val preferences: UserPreferences
) : Flow<Set<Int>> {
    /**
     * Each collect starts a fresh upstream collection with its own collector.
     */
    override suspend fun collect(collector: FlowCollector<Set<Int>>) {
        upstream.collect(FavoriteSeriesIdsFlowCollector(collector, preferences))
    }
}
