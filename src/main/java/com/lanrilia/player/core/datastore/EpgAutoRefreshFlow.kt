/*
 * Wraps a Preferences flow as a cold Flow<Boolean> of the epgAutoRefreshKey setting: each collect
 * call starts one upstream collection and hands every snapshot to EpgAutoRefreshCollector.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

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
