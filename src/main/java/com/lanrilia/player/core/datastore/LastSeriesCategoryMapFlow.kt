/*
 * Exposes the last series category as a Flow<String?> by collecting upstream through
 * LastSeriesCategoryMapCollector, so each upstream emission becomes one downstream value.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastSeriesCategoryMapFlow(
    private val upstream: Flow<Any?>,
    private val preferences: UserPreferences
) : Flow<String?> {
    /**
     * Upstream is typed Any?, so each element must still be Preferences or the collector's cast
     * throws.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LastSeriesCategoryMapCollector(collector, preferences))
    }
}
