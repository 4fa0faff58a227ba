/*
 * Forwards the last VOD category ID from each Preferences snapshot to the wrapped collector.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LastVodCategoryMapCollector(
    private val collector: FlowCollector<String?>,
    private val userPreferences: UserPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key is passed on as null, with no fallback value.
        collector.emit(value[userPreferences.lastVodCategoryKey])
    }
}
