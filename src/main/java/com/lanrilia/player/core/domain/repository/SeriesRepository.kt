/*
 * Defines series catalogue access: Flow getters for series, search, categories, count and latest,
 * suspend calls for single-series details and category lists, and suspend sync calls that return
 * nothing.
 */
package com.lanrilia.player.core.domain.repository

import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.Series
import com.lanrilia.player.core.model.SeriesInfo
import kotlinx.coroutines.flow.Flow

interface SeriesRepository {
    fun getSeries(categoryId: String? = null): Flow<List<Series>>

    fun searchSeries(query: String): Flow<List<Series>>

    fun getCategories(): Flow<List<Category>>

    fun getCount(): Flow<Int>

    /**
     * Always goes to the network, like VodRepository.getVodInfo.
     */
    suspend fun getSeriesInfo(seriesId: Int): SeriesInfo

    fun getLatest(): Flow<List<Series>>

    suspend fun getCategoriesList(): List<Category>

    suspend fun syncLatest()

    suspend fun syncSeries()

    suspend fun syncCategories()

    /**
     * categoryId is non-null here, while getSeries accepts null and defaults to it.
     */
    suspend fun syncSeriesByCategory(categoryId: String)
}
