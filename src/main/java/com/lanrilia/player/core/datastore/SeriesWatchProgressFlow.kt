/*
 * Wraps a Preferences flow as a cold Flow of series watch progress maps: each collect call starts
 * one upstream collection and hands every snapshot to SeriesWatchProgressCollector for parsing.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class SeriesWatchProgressFlow(
    private val upstream: Flow<Preferences>,
    private val userPreferences: UserPreferences
) : Flow<Map<Int, Float>> {

    override suspend fun collect(collector: FlowCollector<Map<Int, Float>>) {
        upstream.collect(
            SeriesWatchProgressCollector(
                downstream = collector,
                userPreferences = userPreferences
            )
        )
    }
}
