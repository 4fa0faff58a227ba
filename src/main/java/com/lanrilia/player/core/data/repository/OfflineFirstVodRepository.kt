/*
 * Serves VOD categories and streams from the local database, while the sync methods fetch them
 * from the Xtream API and write them through the DAOs, so reads show whatever the last sync
 * stored. Category reads and the category sync both use the "VOD" type key. Latest items live only
 * in an in-memory flow that syncLatest fills, so getLatest emits an empty list until a sync
 * succeeds.
 */
package com.lanrilia.player.core.data.repository

import com.lanrilia.player.core.data.mapper.toEntity
import com.lanrilia.player.core.data.mapper.toModel
import com.lanrilia.player.core.database.dao.CategoryDao
import com.lanrilia.player.core.database.dao.VodStreamDao
import com.lanrilia.player.core.domain.repository.VodRepository
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.CategoryType
import com.lanrilia.player.core.model.VodInfo
import com.lanrilia.player.core.model.VodStream
import com.lanrilia.player.core.network.XtreamApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class OfflineFirstVodRepository @Inject constructor(
    private val api: XtreamApiService,
    private val categoryDao: CategoryDao,
    private val vodStreamDao: VodStreamDao,
) : VodRepository {

    /**
     * Not persisted, so each repository instance starts with an empty list.
     */
    private val _latestCache = MutableStateFlow<List<VodStream>>(emptyList())

    override fun getCategories(): Flow<List<Category>> =
        categoryDao.getByType("VOD")
            .map { list -> list.map { it.toModel() } }

    override suspend fun getCategoriesList(): List<Category> =
        categoryDao.getByTypeList("VOD").map { it.toModel() }

    /**
     * A null categoryId returns every stream, not an empty result.
     */
    override fun getStreams(categoryId: String?): Flow<List<VodStream>> {
        return if (categoryId != null) {
            vodStreamDao.getByCategory(categoryId)
                .map { list -> list.map { it.toModel() } }
        } else {
            vodStreamDao.getAll()
                .map { list -> list.map { it.toModel() } }
        }
    }

    override suspend fun getStreamById(id: Int): VodStream? =
        vodStreamDao.getById(id)?.toModel()

    override fun searchStreams(query: String): Flow<List<VodStream>> =
        vodStreamDao.searchByName(query)
            .map { list -> list.map { it.toModel() } }

    override suspend fun getVodInfo(vodId: Int): VodInfo =
        api.getVodInfo(vodId = vodId).toModel()

    override fun getLatest(): Flow<List<VodStream>> = _latestCache

    override fun getCount(): Flow<Int> = vodStreamDao.getCount()

    override suspend fun syncCategories() {
        val categories = api.getVodCategories().map { it.toEntity(CategoryType.VOD) }
        categoryDao.replaceByType("VOD", categories)
    }

    override suspend fun syncStreams() {
        // sortOrder keeps the API's list position in the database; for example, the third item
        // gets 2.
        val streams = api.getVodStreams().mapIndexed { i, dto ->
            dto.toEntity().copy(sortOrder = i)
        }
        // Replaces the whole table, so streams missing from this response are removed; errors
        // reach the caller, unlike in the per-category sync.
        vodStreamDao.replaceAll(streams)
    }

    override suspend fun syncStreamsByCategory(categoryId: String) {
        try {
            // The index restarts at 0 for each category, so sortOrder only compares within one
            // category, and the upsert keeps rows from other categories.
            val streams = api.getVodStreams(categoryId = categoryId).mapIndexed { i, dto ->
                dto.toEntity().copy(sortOrder = i)
            }
            vodStreamDao.upsertAll(streams)
        } catch (_: Exception) {
            // Falhas na sincronização são ignoradas
        }
    }

    override suspend fun syncLatest() {
        try {
            val latest = api.getVodLatest().map { dto ->
                dto.toEntity().toModel()
            }
            // An empty response keeps the previous list instead of clearing it.
            if (latest.isNotEmpty()) {
                _latestCache.value = latest
            }
        } catch (e: Exception) {
            // Falhas são ignoradas; o cache anterior é mantido
        }
    }
}
