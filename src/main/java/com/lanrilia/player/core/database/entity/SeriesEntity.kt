/*
 * Defines one Room row in the "series" table, keyed by its integer id; lastUpdated defaults to the
 * construction time in epoch milliseconds.
 */
package com.lanrilia.player.core.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Separate indexes on categoryId and name serve lookups by either column alone.
 */
@Entity(tableName = "series", indices = [Index("categoryId"), Index("name")])
data class SeriesEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val cover: String,
    val categoryId: String,
    val rating: String,
    val lastModified: String,
    val sortOrder: Int = 0,
    val lastUpdated: Long = System.currentTimeMillis()
)
