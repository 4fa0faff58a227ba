/*
 * Forwards every stream list from the repository's flow for one category to the given collector,
 * suspending until that flow completes.
 */
package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.model.LiveStream
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun LiveViewModel.collectStreams(
    collector: FlowCollector<List<LiveStream>>,
    categoryId: String?
) {
    // A null categoryId is passed to the repository unchanged.
    collector.emitAll(liveRepository.getStreams(categoryId))
}
