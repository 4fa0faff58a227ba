package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extension properti yang menyediakan pemutar live (Live TV) sebagai [Flow].
 *
 * Berdasarkan data yang disediakan dari [UserPreferences.livePlayerKey].
 * Jika tidak ada data, nilai default adalah "exoplayer".
 */
val UserPreferences.livePlayerFlow: Flow<String>
    get() = LivePlayerFlow(data, this)

/**
 * Flow yang meneruskan setiap [Preferences] dari [upstream] melalui [LivePlayerFlowCollector].
 */
private class LivePlayerFlow(
    private val upstream: Flow<Preferences>,
    private val userPreferences: UserPreferences
) : Flow<String> {
    // Each collect call builds a new collector, so every subscriber maps preferences on its own,
    // and nothing is read until collection starts.
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LivePlayerFlowCollector(collector, userPreferences))
    }
}
