/*
 * Serves live TV categories, streams and programme guide entries, reading the lists from the local
 * database and filling that database from the Xtream API. Reads return database flows or lists
 * mapped to domain models, so screens see new rows as soon as a sync writes them. The sync methods
 * fetch from the API and write the results through the DAOs, and any API failure reaches the
 * caller. The programme guide is fetched on each request and cached, and failures there become an
 * empty list.
 */
package com.lanrilia.player.core.data.repository

import com.lanrilia.player.core.data.mapper.toEntity
import com.lanrilia.player.core.data.mapper.toModel
import com.lanrilia.player.core.database.dao.CategoryDao
import com.lanrilia.player.core.database.dao.EpgDao
import com.lanrilia.player.core.database.dao.LiveStreamDao
import com.lanrilia.player.core.database.entity.CategoryEntity
import com.lanrilia.player.core.database.entity.LiveStreamEntity
import com.lanrilia.player.core.domain.repository.LiveRepository
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.CategoryType
import com.lanrilia.player.core.model.EpgEntry
import com.lanrilia.player.core.model.LiveStream
import com.lanrilia.player.core.network.XtreamApiService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class OfflineFirstLiveRepository @Inject constructor(
    private val api: XtreamApiService,
    private val categoryDao: CategoryDao,
    private val liveStreamDao: LiveStreamDao,
    private val epgDao: EpgDao,
) : LiveRepository {

    override fun getCategories(): Flow<List<Category>> =
        categoryDao.getByType("LIVE").map { it.map(CategoryEntity::toModel) }

    override suspend fun getCategoriesList(): List<Category> =
        categoryDao.getByTypeList("LIVE").map(CategoryEntity::toModel)

    /**
     * A null categoryId means every stream, so getAllStreams and getStreamsByCategory both route
     * through here.
     */
    override fun getStreams(categoryId: String?): Flow<List<LiveStream>> =
        if (categoryId != null) {
            liveStreamDao.getByCategory(categoryId).map { it.map(LiveStreamEntity::toModel) }
        } else {
            liveStreamDao.getAll().map { it.map(LiveStreamEntity::toModel) }
        }

    override fun getAllStreams(): Flow<List<LiveStream>> = getStreams(null)

    override fun getStreamsByCategory(categoryId: String?): Flow<List<LiveStream>> = getStreams(categoryId)

    /**
     * Takes only the first count emitted, giving a one-shot snapshot instead of a live flow.
     */
    override suspend fun getContentDownloadCount(): Int = liveStreamDao.getCount().first()

    override fun searchStreams(query: String): Flow<List<LiveStream>> =
        liveStreamDao.searchByName(query).map { it.map(LiveStreamEntity::toModel) }

    override suspend fun syncCategories() {
        val categories = api.getLiveCategories()
        // Only rows of the LIVE type are replaced, so categories of other types stay untouched.
        categoryDao.replaceByType("LIVE", categories.map { it.toEntity(CategoryType.LIVE) })
    }

    override suspend fun syncStreams() {
        val streams = api.getLiveStreams()
        // The list index keeps the server's order, so the third stream returned gets sortOrder 2.
        liveStreamDao.replaceAll(streams.mapIndexed { i, it -> it.toEntity().copy(sortOrder = i) })
    }

    override fun getCount(): Flow<Int> = liveStreamDao.getCount()

    override suspend fun getEpg(streamId: Int): List<EpgEntry> {
        return try {
            val response = api.getShortEpg(streamId = streamId)
            // A null listings field counts as no entries, so an empty list is upserted and
            // returned.
            val listings = response.listings.orEmpty()
            
            // Cache the EPG data
            epgDao.upsertAll(listings.map { it.toEntity() })
            
            listings.map { it.toModel() }
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun syncStreamsByCategory(categoryId: String) {
        // A failure is passed on, as the other syncs do: the live screen takes the category out
        // of its fetched set, so its next selection syncs it again.
        val streams = api.getLiveStreams(categoryId = categoryId)
        // Upserting rather than replacing keeps other categories' streams, and sortOrder restarts
        // at 0 for each category.
        liveStreamDao.upsertAll(streams.mapIndexed { i, it -> it.toEntity().copy(sortOrder = i) })
    }
}
