/*
 * Room row for one category, keyed by string id; the type index speeds queries that filter by
 * type.
 */
package com.lanrilia.player.core.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "categories", indices = [Index("type")])
data class CategoryEntity(
    @PrimaryKey val id: String,
    val name: String,
    val parentId: Int,
    val type: String,
    val icon: String = "",
    val num: Int = 0,
)
