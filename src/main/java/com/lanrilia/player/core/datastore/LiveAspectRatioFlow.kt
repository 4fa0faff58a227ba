/*
 * Wraps a Preferences flow as a cold Flow<String> of the live aspect ratio: each collect call
 * starts one upstream collection and hands every snapshot to LiveAspectRatioCollector.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class LiveAspectRatioFlow(
    private val upstream: Flow<Preferences>,
    private val userPreferences: UserPreferences
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            LiveAspectRatioCollector(
                downstream = collector,
                userPreferences = userPreferences
            )
        )
    }
}
