/*
 * Room row for one guide entry; keying on id plus channelId lets one id recur across different
 * channels.
 */
package com.lanrilia.player.core.database.entity

import androidx.room.Entity

@Entity(tableName = "epg_entries", primaryKeys = ["id", "channelId"])
data class EpgEntryEntity(
    val id: String,
    val epgId: String,
    val title: String,
    val lang: String,
    val start: String,
    val end: String,
    val description: String,
    val channelId: String,
)
