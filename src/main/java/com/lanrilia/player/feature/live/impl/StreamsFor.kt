/*
 * Sends the collector the repository stream that matches a selection triple and ignores its third
 * element. A non-blank query takes precedence over any category.
 */
package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.model.LiveStream
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun LiveViewModel.streamsFor(collector: FlowCollector<List<LiveStream>>, request: Triple<String?, String, *>) {
    val categoryKey = request.first
    val query = request.second
    collector.emitAll(
        when {
            query.isNotBlank() -> liveRepository.searchStreams(query)
            // Favorites passes a null category, and CombinedSuccessFlow later narrows the result
            // to favorite ids.
            categoryKey == "favorites" -> liveRepository.getStreams(null)
            else -> liveRepository.getStreams(categoryKey)
        },
    )
}
