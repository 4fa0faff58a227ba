/*
 * Each collect subscribes to the upstream preferences flow through a fresh LanguageMapCollector
 * wrapping the caller's collector.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps preferences → language code string ("en" fallback) */
internal class LanguageMapFlow(
    private val upstream: Flow<Preferences>,
    private val userPreferences: UserPreferences,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // No state is shared between collections.
        upstream.collect(LanguageMapCollector(collector, userPreferences))
    }
}
