/*
 * Models the movie screen's state as loading, a failure with a message, or a loaded result holding
 * the catalog, the search text and the user's favorites, locks and recent items.
 */
package com.lanrilia.player.feature.vod.impl

import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.VodStream

sealed interface VodUiState {
    data object Loading : VodUiState
    data class Error(val message: String) : VodUiState
    /**
     * Every field after searchQuery has a default of empty, null or false, so only the first five
     * must be given.
     */
    data class Success(
        val categories: List<Category>,
        val streams: List<VodStream>,
        val latest: List<VodStream>,   // El último agregado
        val selectedCategoryId: String?,
        val searchQuery: String,
        val favoriteIds: Set<Int> = emptySet(),
        val lockedCategoryIds: Set<String> = emptySet(),
        val recentlyWatchedIds: List<Int> = emptyList(),
        val highlightedCategoryId: String? = null,
        val lockedSingleCategory: Boolean = false,
    ) : VodUiState
}
