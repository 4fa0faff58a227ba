/*
 * Defines movie catalogue access in the same shape as the series contract: Flow getters, suspend
 * lookups by id, a category list, and suspend sync calls that return nothing.
 */
package com.lanrilia.player.core.domain.repository

import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.VodInfo
import com.lanrilia.player.core.model.VodStream
import kotlinx.coroutines.flow.Flow

interface VodRepository {
    /**
     * categoryId defaults to null, while syncStreamsByCategory needs a non-null id.
     */
    fun getStreams(categoryId: String? = null): Flow<List<VodStream>>

    fun searchStreams(query: String): Flow<List<VodStream>>

    fun getCategories(): Flow<List<Category>>

    fun getCount(): Flow<Int>

    /**
     * Null when the stream is not stored.
     */
    suspend fun getStreamById(id: Int): VodStream?

    suspend fun getVodInfo(id: Int): VodInfo

    fun getLatest(): Flow<List<VodStream>>

    suspend fun getCategoriesList(): List<Category>

    suspend fun syncLatest()

    suspend fun syncStreams()

    suspend fun syncCategories()

    suspend fun syncStreamsByCategory(categoryId: String)
}
