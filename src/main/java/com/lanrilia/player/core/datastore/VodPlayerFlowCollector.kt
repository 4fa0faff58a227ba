package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Memetakan setiap [Preferences] ke pemutar VOD lalu meneruskannya ke [downstream].
 */
internal class VodPlayerFlowCollector(
    private val downstream: FlowCollector<String>,
    private val userPreferences: UserPreferences
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Every upstream emission yields one value, even when only other keys changed; a missing
        // key emits "exoplayer".
        downstream.emit(value[userPreferences.vodPlayerKey] ?: "exoplayer")
    }
}
