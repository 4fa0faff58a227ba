package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPreferencesMap11(
    private val upstream: Flow<Any?>,
    private val preferences: UserPreferences
) : Flow<String?> {
    /**
     * Every collect call collects upstream separately with a new collector, so collectors share no
     * mapping state.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UserPreferencesMap11Collector(collector, preferences))
    }
}
