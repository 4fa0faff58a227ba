package com.lanrilia.player.feature.live.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CategorySelectCollector(
    private val viewModel: LiveViewModel,
    private val scope: CoroutineScope
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        viewModel.selectedCategoryId.value = value
        // Null, the favorites id and already fetched ids never start a sync.
        if (viewModel.loadingMode == "category" && value != null && value != "favorites" &&
            value !in viewModel.fetchedCategories
        ) {
            // The id is added before launching so repeated emissions start one sync only. A failed
            // sync takes it out again, so the next selection retries it.
            viewModel.fetchedCategories.add(value)
            scope.launch {
                try {
                    viewModel.liveRepository.syncStreamsByCategory(value)
                } catch (e: Exception) {
                    // Sync failures are ignored
                    viewModel.fetchedCategories.remove(value)
                }
            }
        }
    }
}
