package com.lanrilia.player.core.datastore

import go.Flow
import go.FlowCollector
import wfydms.Preferences

/**
 * Each collect builds a fresh collector, so every upstream Preferences value, even an unchanged
 * one, emits one flag.
 */
class EpgAutoRefreshFlow(
    private val upstream: Flow<Preferences>,
    private val userPreferences: UserPreferences
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            EpgAutoRefreshCollector(
                downstream = collector,
                userPreferences = userPreferences
            )
        )
    }
}
