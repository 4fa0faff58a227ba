/*
 * Exposes the last VOD category as a Flow<String?> by collecting upstream Preferences through a
 * LastVodCategoryMapCollector that wraps the caller's collector.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastVodCategoryFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: UserPreferences
) : Flow<String?> {
    /**
     * Each call to collect starts a new collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LastVodCategoryMapCollector(collector, preferences))
    }
}
