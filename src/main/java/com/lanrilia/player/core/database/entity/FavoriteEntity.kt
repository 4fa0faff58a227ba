/*
 * Favorite row keyed by streamId alone, so each id holds at most one favorite regardless of
 * streamType.
 */
package com.lanrilia.player.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey val streamId: Int,
    val streamType: String,
    val addedAt: Long = System.currentTimeMillis(),
)
