/*
 * Room access to the series table: Flow queries that re-emit on change, most of them ordered by
 * sortOrder, a suspend lookup by id and a transactional full replace.
 */
package com.lanrilia.player.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.lanrilia.player.core.database.entity.SeriesEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SeriesDao {

    @Upsert
    suspend fun upsertAll(series: List<SeriesEntity>)

    @Query("SELECT * FROM series ORDER BY sortOrder ASC")
    fun getAll(): Flow<List<SeriesEntity>>

    /**
     * Matches categoryId exactly; a category with no series gives an empty list, not null.
     */
    @Query("SELECT * FROM series WHERE categoryId = :category ORDER BY sortOrder ASC")
    fun getByCategory(category: String): Flow<List<SeriesEntity>>

    @Query("SELECT * FROM series WHERE id = :id")
    suspend fun getById(id: Int): SeriesEntity?

    @Query("SELECT * FROM series WHERE name LIKE '%' || :name || '%' ORDER BY sortOrder ASC LIMIT 200")
    fun searchByName(name: String): Flow<List<SeriesEntity>>

    /**
     * Newest lastModified first; at most limit rows, 20 by default.
     */
    @Query("SELECT * FROM series ORDER BY lastModified DESC LIMIT :limit")
    fun getLatest(limit: Int = 20): Flow<List<SeriesEntity>>

    /**
     * Re-emits the row count whenever the series table changes.
     */
    @Query("SELECT COUNT(*) FROM series")
    fun getCount(): Flow<Int>

    @Query("DELETE FROM series")
    suspend fun deleteAll()

    /**
     * Deleting before upserting removes series absent from the new list; the transaction rolls
     * both back together on failure.
     */
    @Transaction
    suspend fun replaceAll(series: List<SeriesEntity>) {
        deleteAll()
        upsertAll(series)
    }
}
