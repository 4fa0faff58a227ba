/*
 * Converts each upstream Preferences snapshot into a map from series id to playback position,
 * wrapping the caller's collector in a new decoding collector for each collect call.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesPlaybackPositionsFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: UserPreferences,
) : Flow<Map<Int, Long>> {
    override suspend fun collect(collector: FlowCollector<Map<Int, Long>>) {
        upstream.collect(SeriesPlaybackPositionsFlowCollector(collector, preferences))
    }
}
