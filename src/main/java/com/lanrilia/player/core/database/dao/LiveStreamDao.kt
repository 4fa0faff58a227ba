/*
 * Room access to the live_streams table: its queries return Flows that re-emit when the table
 * changes, list results are ordered by sortOrder, and replaceAll swaps the whole table.
 */
package com.lanrilia.player.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.lanrilia.player.core.database.entity.LiveStreamEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LiveStreamDao {

    @Upsert
    suspend fun upsertAll(streams: List<LiveStreamEntity>)

    @Query("SELECT * FROM live_streams ORDER BY sortOrder ASC")
    fun getAll(): Flow<List<LiveStreamEntity>>

    @Query("SELECT * FROM live_streams WHERE categoryId = :category ORDER BY sortOrder ASC")
    fun getByCategory(category: String): Flow<List<LiveStreamEntity>>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM live_streams WHERE id = :id")
    suspend fun getById(id: Int): LiveStreamEntity?

    @Query("SELECT * FROM live_streams WHERE name LIKE '%' || :name || '%' ORDER BY sortOrder ASC")
    fun searchByName(name: String): Flow<List<LiveStreamEntity>>

    @Query("SELECT COUNT(*) FROM live_streams")
    fun getCount(): Flow<Int>

    @Query("DELETE FROM live_streams")
    suspend fun deleteAll()

    /**
     * Delete then upsert in one transaction, so rows missing from the new list are removed and
     * observers are not notified of the empty table in between.
     */
    @Transaction
    suspend fun replaceAll(streams: List<LiveStreamEntity>) {
        deleteAll()
        upsertAll(streams)
    }
}
