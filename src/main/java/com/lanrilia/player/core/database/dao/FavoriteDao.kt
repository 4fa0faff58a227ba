/*
 * Room access to the favorites table; each Flow query re-emits whenever that table changes.
 */
package com.lanrilia.player.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrilia.player.core.database.entity.FavoriteEntity
import kotlinx.coroutines.flow.Flow

/**
 * Removal and lookup go by contentId alone, while getByType filters the same set by type.
 */
@Dao
interface FavoriteDao {
    /**
     * A conflicting insert replaces the existing row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: FavoriteEntity)

    /**
     * contentId binds the streamId column, so rows of every streamType with that id are removed.
     */
    @Query("DELETE FROM favorites WHERE streamId = :contentId")
    suspend fun delete(contentId: Int)

    @Query("SELECT * FROM favorites ORDER BY addedAt DESC")
    fun getAll(): Flow<List<FavoriteEntity>>

    @Query("SELECT * FROM favorites WHERE streamType = :type ORDER BY addedAt DESC")
    fun getByType(type: String): Flow<List<FavoriteEntity>>

    /**
     * Emits a Boolean that flips as matching rows come and go.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE streamId = :contentId)")
    fun isFavorite(contentId: Int): Flow<Boolean>

    @Query("DELETE FROM favorites")
    suspend fun deleteAll()
}
