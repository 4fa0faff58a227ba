/*
 * Merges six upstream flows into one stream of LiveUiState.Success values, rebuilt whenever any
 * input emits. Inputs are read by position, so the array must hold, in this order, categories,
 * streams, the selected id, the search query, the hidden ids and the favorites/locked pair. The
 * transform may also reset the view model's selected category.
 */
package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.LiveStream
import kotlinx.coroutines.flow.combine

internal class CombinedSuccessFlow(
    private val flows: Array<kotlinx.coroutines.flow.Flow<Any?>>,
    private val viewModel: LiveViewModel,
) : kotlinx.coroutines.flow.Flow<LiveUiState.Success> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<LiveUiState.Success>) {
        // Each emission re-runs the whole transform with the latest value of every flow, and
        // nothing is emitted until all six have emitted once.
        combine(*flows) { args ->
            val allCategories = args[0] as List<Category>
            val streams = args[1] as List<LiveStream>
            var selectedCategoryId = args[2] as String?
            val searchQuery = args[3] as String
            val hiddenCategoryIds = args[4] as Set<String>
            val favAndLocked = args[5] as Pair<Set<Int>, Set<String>>
            val favoriteIds = favAndLocked.first
            val lockedCategoryIds = favAndLocked.second

            val categories = allCategories.filter { it.id !in hiddenCategoryIds }

            // A selected category that is now hidden falls back to the first visible one.
            if (
                selectedCategoryId != null &&
                selectedCategoryId !in listOf("favorites") &&
                selectedCategoryId in hiddenCategoryIds &&
                categories.isNotEmpty()
            ) {
                viewModel.selectedCategoryId.value = categories.first().id
                selectedCategoryId = categories.first().id
            }

            // Blocking is decided by category name and checked over all categories, hidden ones
            // included.
            val blockedCats = allCategories.filter { UserPreferences.isCategoryBlocked(it.name) }
            val blockedCategoryIds = blockedCats.map { it.id }.toSet()

            val filteredStreams = when {
                // Favorites win over search: with the selection "favorites" and the query "news",
                // only favorite ids are kept and blocked categories stay in.
                selectedCategoryId == "favorites" ->
                    streams.filter { it.id in favoriteIds }
                searchQuery.isNotBlank() ->
                    streams.filter { it.categoryId !in blockedCategoryIds }
                else -> streams
            }
            // highlightedCategoryId is read here rather than combined, so a change to it alone
            // produces no new state.
            LiveUiState.Success(
                categories,
                filteredStreams,
                selectedCategoryId,
                searchQuery,
                favoriteIds,
                lockedCategoryIds,
                viewModel.highlightedCategoryId.value,
            )
        }.collect { collector.emit(it) }
    }
}
