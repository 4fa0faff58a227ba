/*
 * Holds the live screen's state as one of three cases: loading, an error message, or loaded
 * categories and streams.
 */
package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.LiveStream

sealed interface LiveUiState {
    data object Loading : LiveUiState
    data class Error(val message: String) : LiveUiState
    /**
     * The favorite, locked and highlighted fields default to empty or null, so callers must supply
     * only the other four.
     */
    data class Success(
        val categories: List<Category>,
        val streams: List<LiveStream>,
        val selectedCategoryId: String?,
        val searchQuery: String,
        val favoriteIds: Set<Int> = emptySet(),
        val lockedCategoryIds: Set<String> = emptySet(),
        val highlightedCategoryId: String? = null,
    ) : LiveUiState
}
