package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPreferencesMap15(
    private val upstream: Flow<Any?>,
    private val preferences: UserPreferences
) : Flow<Set<Int>> {
    override suspend fun collect(collector: FlowCollector<Set<Int>>) {
        upstream.collect(UserPreferencesMap15Collector(collector, preferences))
    }
}
