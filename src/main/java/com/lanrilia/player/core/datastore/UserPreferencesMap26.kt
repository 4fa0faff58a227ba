package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPreferencesMap26(
    private val unsafeTransform: Flow<Preferences>,
    private val preferences: UserPreferences,
) : Flow<Map<Int, Float>> {
    /**
     * Emits one map of VOD progress per upstream Preferences value; a missing key emits an empty
     * map.
     */
    override suspend fun collect(collector: FlowCollector<Map<Int, Float>>) {
        unsafeTransform.collect(UserPreferencesMap26Collector(collector, preferences))
    }
}
