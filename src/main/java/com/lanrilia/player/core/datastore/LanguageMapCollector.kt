/*
 * Forwards one language string per received Preferences snapshot to the wrapped collector.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LanguageMapCollector(
    private val collector: FlowCollector<String>,
    private val userPreferences: UserPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields "en", so downstream never sees null.
        collector.emit(value[userPreferences.languageKey] ?: "en")
    }
}
