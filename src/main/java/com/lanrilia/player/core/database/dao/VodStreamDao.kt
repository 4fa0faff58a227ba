/*
 * Room access to the vod_streams table: Flow queries that re-emit on change, a newest-added list,
 * a lookup by id and a transactional full replace.
 */
package com.lanrilia.player.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.lanrilia.player.core.database.entity.VodStreamEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface VodStreamDao {

    @Upsert
    suspend fun upsertAll(streams: List<VodStreamEntity>)

    @Query("SELECT * FROM vod_streams ORDER BY sortOrder ASC")
    fun getAll(): Flow<List<VodStreamEntity>>

    @Query("SELECT * FROM vod_streams WHERE categoryId = :category ORDER BY sortOrder ASC")
    fun getByCategory(category: String): Flow<List<VodStreamEntity>>

    /**
     * Suspend lookup that returns null when no row has the id.
     */
    @Query("SELECT * FROM vod_streams WHERE id = :id")
    suspend fun getById(id: Int): VodStreamEntity?

    @Query("SELECT * FROM vod_streams WHERE name LIKE '%' || :name || '%' ORDER BY sortOrder ASC LIMIT 200")
    fun searchByName(name: String): Flow<List<VodStreamEntity>>

    /**
     * Newest added first, at most limit rows, 20 when omitted; rows with equal added values come
     * back in no set order.
     */
    @Query("SELECT * FROM vod_streams ORDER BY added DESC LIMIT :limit")
    fun getLatest(limit: Int = 20): Flow<List<VodStreamEntity>>

    @Query("SELECT COUNT(*) FROM vod_streams")
    fun getCount(): Flow<Int>

    @Query("DELETE FROM vod_streams")
    suspend fun deleteAll()

    /**
     * Delete and upsert share one transaction, so the table is either fully replaced or left as it
     * was.
     */
    @Transaction
    suspend fun replaceAll(streams: List<VodStreamEntity>) {
        deleteAll()
        upsertAll(streams)
    }
}
