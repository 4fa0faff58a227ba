/*
 * Room access to categories grouped by a type string, with a transactional replace of all rows of
 * one type.
 */
package com.lanrilia.player.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.lanrilia.player.core.database.entity.CategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {

    @Upsert
    suspend fun upsertAll(categories: List<CategoryEntity>)

    @Query("SELECT * FROM categories WHERE type = :type")
    fun getByType(type: String): Flow<List<CategoryEntity>>

    /**
     * Suspend snapshot of the same rows, rather than a Flow that re-emits.
     */
    @Query("SELECT * FROM categories WHERE type = :type")
    suspend fun getByTypeList(type: String): List<CategoryEntity>

    @Query("DELETE FROM categories WHERE type = :type")
    suspend fun deleteByType(type: String)

    /**
     * Deleting first drops categories of this type that are absent from the new list, and the
     * transaction makes delete and upsert succeed or fail together.
     */
    @Transaction
    suspend fun replaceByType(type: String, categories: List<CategoryEntity>) {
        deleteByType(type)
        upsertAll(categories)
    }
}
