/*
 * Serves series and series categories from the local DAOs as model lists, and fills those DAOs
 * from the Xtream API through the sync methods. Each sync fetches DTOs, converts them to entities
 * and writes them, so reads show API data only after a sync has run. Latest series are kept in
 * memory instead, and series details are fetched from the API on every call.
 */
package com.lanrilia.player.core.data.repository

import com.lanrilia.player.core.data.mapper.toEntity
import com.lanrilia.player.core.data.mapper.toModel
import com.lanrilia.player.core.database.dao.CategoryDao
import com.lanrilia.player.core.database.dao.SeriesDao
import com.lanrilia.player.core.domain.repository.SeriesRepository
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.CategoryType
import com.lanrilia.player.core.model.Series
import com.lanrilia.player.core.model.SeriesInfo
import com.lanrilia.player.core.network.XtreamApiService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class OfflineFirstSeriesRepository @Inject constructor(
    private val api: XtreamApiService,
    private val categoryDao: CategoryDao,
    private val seriesDao: SeriesDao
) : SeriesRepository {

    /**
     * The "SERIES" string must match the type key written by syncCategories, or these reads find
     * nothing.
     */
    override fun getCategories(): Flow<List<Category>> =
        categoryDao.getByType("SERIES").map { entities -> entities.map { it.toModel() } }

    /**
     * A null category means no filter, so every stored series is returned.
     */
    override fun getSeries(categoryId: String?): Flow<List<Series>> =
        if (categoryId != null) {
            seriesDao.getByCategory(categoryId)
        } else {
            seriesDao.getAll()
        }.map { entities -> entities.map { it.toModel() } }

    override fun searchSeries(query: String): Flow<List<Series>> =
        seriesDao.searchByName(query).map { entities -> entities.map { it.toModel() } }

    override fun getCount(): Flow<Int> = seriesDao.getCount()

    override suspend fun getCategoriesList(): List<Category> =
        categoryDao.getByTypeList("SERIES").map { it.toModel() }

    // Últimas séries: cache em memória
    private val _latestCache = MutableStateFlow<List<Series>>(emptyList())
    override fun getLatest(): Flow<List<Series>> = _latestCache

    /**
     * Goes straight to the API with no caching, and any network error reaches the caller.
     */
    override suspend fun getSeriesInfo(seriesId: Int): SeriesInfo =
        api.getSeriesInfo(seriesId = seriesId).toModel()

    override suspend fun syncCategories() {
        val entities = api.getSeriesCategories().map { it.toEntity(CategoryType.SERIES) }
        categoryDao.replaceByType("SERIES", entities)
    }

    override suspend fun syncSeries() {
        // Each sortOrder is the series' position in the API response, for example the third item
        // gets 2.
        val entities = api.getSeries().mapIndexed { index, dto -> dto.toEntity().copy(sortOrder = index) }
        seriesDao.replaceAll(entities)
    }

    override suspend fun syncLatest() {
        try {
            val list = api.getSeriesLatest()
            // An empty response keeps the previous list, and any failure is swallowed.
            if (list.isNotEmpty()) _latestCache.value = list.map { it.toEntity().toModel() }
        } catch (_: Exception) { /* silencioso */ }
    }

    override suspend fun syncSeriesByCategory(categoryId: String) {
        try {
            val entities = api.getSeries(categoryId = categoryId).mapIndexed { index, dto -> dto.toEntity().copy(sortOrder = index) }
            // Upsert rather than replace keeps series from other categories in the table.
            seriesDao.upsertAll(entities)
        } catch (_: Exception) { /* silencioso */ }
    }
}
