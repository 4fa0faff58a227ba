/*
 * Room row for one live channel, indexed on categoryId and name; lastUpdated defaults to the
 * construction time in epoch milliseconds.
 */
package com.lanrilia.player.core.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "live_streams", indices = [Index("categoryId"), Index("name")])
data class LiveStreamEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val streamIcon: String,
    val epgChannelId: String,
    val categoryId: String,
    val isAdult: Boolean,
    val sortOrder: Int = 0,
    val lastUpdated: Long = System.currentTimeMillis(),
)
