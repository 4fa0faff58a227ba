/*
 * Movie details in non-null form; every field, numbers and dates included, is a plain string.
 */
package com.lanrilia.player.core.model

data class TmdbInfo(
    val backdrop: String,
    val coverImage: String,
    val cast: String,
    val director: String,
    val genre: String,
    val plot: String,
    val duration: String,
    val releaseDate: String,
    val rating: String,
    val youtubeTrailer: String
)
