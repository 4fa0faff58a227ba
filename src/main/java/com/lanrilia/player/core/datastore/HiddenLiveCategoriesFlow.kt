/*
 * Maps stored preferences to the hidden live category ids, kept as unparsed strings.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HiddenLiveCategoriesFlow(
    private val upstream: Flow<Any?>,
    private val preferences: UserPreferences
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // Upstream runs anew for each collector.
        upstream.collect(HiddenLiveCategoriesFlowCollector(collector, preferences))
    }
}
