/*
 * Stores favorite streams in the local database through FavoriteDao. It exposes the favorite
 * stream IDs per category and a per-stream flag as Flows. toggleFavorite flips that flag by
 * reading its current state, then deleting or inserting the row.
 */
package com.lanrilia.player.core.data.repository

import com.lanrilia.player.core.database.dao.FavoriteDao
import com.lanrilia.player.core.database.entity.FavoriteEntity
import com.lanrilia.player.core.domain.repository.FavoriteRepository
import com.lanrilia.player.core.model.CategoryType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DefaultFavoriteRepository @Inject constructor(
    private val favoriteDao: FavoriteDao
) : FavoriteRepository {

    override fun getFavoriteIds(type: CategoryType): Flow<List<Int>> =
        favoriteDao.getByType(type.name).map { it.map(FavoriteEntity::streamId) }

    override fun isFavorite(streamId: Int): Flow<Boolean> =
        favoriteDao.isFavorite(streamId)

    override suspend fun toggleFavorite(streamId: Int, type: CategoryType) {
        // Only the first emitted value decides the branch. The category is stored as the enum
        // name, which is the same key getFavoriteIds queries by.
        if (favoriteDao.isFavorite(streamId).first()) favoriteDao.delete(streamId)
        else favoriteDao.insert(FavoriteEntity(streamId = streamId, streamType = type.name))
    }
}
