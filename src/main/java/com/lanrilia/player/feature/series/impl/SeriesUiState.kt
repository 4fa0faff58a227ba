/*
 * Models the series screen as exactly one of three states: loading, failed with a message, or
 * loaded with categories, series, filters and per-user markers.
 */
package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.Series

sealed interface SeriesUiState {
    data object Loading : SeriesUiState
    data class Error(val message: String) : SeriesUiState
    /**
     * Favorites, locked categories and recent history default to empty, so callers may omit them.
     */
    data class Success(
        val categories: List<Category>,
        val series: List<Series>,
        val latest: List<Series>,
        val selectedCategoryId: String?,
        val searchQuery: String,
        val favoriteIds: Set<Int> = emptySet(),
        val lockedCategoryIds: Set<String> = emptySet(),
        val recentlyWatchedIds: List<Int> = emptyList(),
        val highlightedCategoryId: String? = null,
        val lockedSingleCategory: Boolean = false,
    ) : SeriesUiState
}
