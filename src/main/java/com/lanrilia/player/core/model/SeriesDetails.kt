package com.lanrilia.player.core.model

// ─── Series ──────────────────────────────────────────────────────────

data class SeriesDetails(
    val name: String,
    val cover: String,
    val plot: String,
    val cast: String,
    val director: String,
    val genre: String,
    val releaseDate: String,
    val rating: String,
    val backdrop: String
)
