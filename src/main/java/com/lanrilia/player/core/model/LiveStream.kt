/*
 * Immutable live channel record; epgChannelId and categoryId are strings, the same type as
 * EpgEntry.channelId and Category.id.
 */
package com.lanrilia.player.core.model

data class LiveStream(
    val id: Int,
    val name: String,
    val streamIcon: String,
    val epgChannelId: String,
    val categoryId: String,
    val isAdult: Boolean
)
