/*
 * Defines live channel access: Flow getters for streams, search, categories and count, suspend
 * calls for EPG entries and category lists, and suspend sync calls that return nothing.
 */
package com.lanrilia.player.core.domain.repository

import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.EpgEntry
import com.lanrilia.player.core.model.LiveStream
import kotlinx.coroutines.flow.Flow

interface LiveRepository {
    /**
     * categoryId defaults to null here, while getStreamsByCategory makes callers pass it.
     */
    fun getStreams(categoryId: String? = null): Flow<List<LiveStream>>

    fun getAllStreams(): Flow<List<LiveStream>>

    fun getStreamsByCategory(categoryId: String?): Flow<List<LiveStream>>

    /**
     * Number of live streams stored so far.
     */
    suspend fun getContentDownloadCount(): Int

    fun searchStreams(query: String): Flow<List<LiveStream>>

    fun getCategories(): Flow<List<Category>>

    fun getCount(): Flow<Int>

    suspend fun getEpg(streamId: Int): List<EpgEntry>

    suspend fun getCategoriesList(): List<Category>

    suspend fun syncStreams()

    suspend fun syncCategories()

    /**
     * Unlike the getters, this sync call takes a non-null categoryId.
     */
    suspend fun syncStreamsByCategory(categoryId: String)
}
