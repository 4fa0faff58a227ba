/*
 * Defines one Room row in the "vod_streams" table, keyed by its integer id, with sortOrder
 * defaulting to 0.
 */
package com.lanrilia.player.core.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * categoryId and name are indexed separately, and lastUpdated defaults to the construction time in
 * epoch milliseconds.
 */
@Entity(tableName = "vod_streams", indices = [Index("categoryId"), Index("name")])
data class VodStreamEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val streamIcon: String,
    val categoryId: String,
    val rating: String,
    val added: String,
    val containerExtension: String,
    val sortOrder: Int = 0,
    val lastUpdated: Long = System.currentTimeMillis()
)
