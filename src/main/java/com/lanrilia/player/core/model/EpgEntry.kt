/*
 * Immutable programme-guide entry whose start and end times are kept as raw strings, not parsed.
 */
package com.lanrilia.player.core.model

data class EpgEntry(
    val id: String,
    val epgId: String,
    val title: String,
    val lang: String,
    val start: String,
    val end: String,
    val description: String,
    val channelId: String
)
