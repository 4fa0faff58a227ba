package com.lanrilia.player.core.model

// ─── Streams ────────────────────────────────────────────────────────────

data class StreamUrl(
    val url: String,
    val type: StreamType
)
