package com.lanrilia.player.core.domain.repository

import com.lanrilia.player.core.model.CategoryType
import kotlinx.coroutines.flow.Flow

/**
 * isFavorite keys on the stream id alone, while toggleFavorite also takes the category type.
 */
interface FavoriteRepository {
    fun getFavoriteIds(categoryType: CategoryType): Flow<List<Int>>

    fun isFavorite(streamId: Int): Flow<Boolean>

    /**
     * Suspending call: returns once the toggle is stored.
     */
    suspend fun toggleFavorite(streamId: Int, categoryType: CategoryType)
}
