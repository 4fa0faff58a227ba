/*
 * Maps a stream of stored preferences to the set of favorite channel ids.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every upstream value must be Preferences, because the collector casts it.
 */
class FavoriteChannelsFlow(
    private val upstream: Flow<Any?>,
    private val preferences: UserPreferences
) : Flow<Set<Int>> {
    /**
     * Each collect call runs its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Set<Int>>) {
        upstream.collect(FavoriteChannelsFlowCollector(collector, preferences))
    }
}
