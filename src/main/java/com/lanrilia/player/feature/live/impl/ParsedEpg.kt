package com.lanrilia.player.feature.live.impl

/**
 * One guide entry with its start and end times in milliseconds.
 */
private data class ParsedEpg(
    val title: String,
    val startMs: Long,
    val endMs: Long,
)
