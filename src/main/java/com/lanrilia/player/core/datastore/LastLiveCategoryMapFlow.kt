package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps preferences → last selected live category ID (null if not set) */
internal class LastLiveCategoryMapFlow(
    private val upstream: Flow<Preferences>,
    private val userPreferences: UserPreferences,
) : Flow<String?> {
    /**
     * Each collect call collects upstream anew, emitting one category ID or null per Preferences
     * emission.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LastLiveCategoryMapCollector(collector, userPreferences))
    }
}
