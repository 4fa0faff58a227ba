/*
 * Room queries on epg_entries: bulk upsert, one channel's entries as a Flow ordered by start, and
 * deletion of ended rows or of all rows.
 */
package com.lanrilia.player.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.lanrilia.player.core.database.entity.EpgEntryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EpgDao {
    @Upsert
    suspend fun upsertAll(entries: List<EpgEntryEntity>)

    @Query("SELECT * FROM epg_entries WHERE channelId = :channelId ORDER BY start ASC")
    fun getByChannelId(channelId: String): Flow<List<EpgEntryEntity>>

    /**
     * end and the argument are compared as text, so both need the same sortable format.
     */
    @Query("DELETE FROM epg_entries WHERE end < :endBefore")
    suspend fun deleteOlderThan(endBefore: String)

    @Query("DELETE FROM epg_entries")
    suspend fun deleteAll()
}
