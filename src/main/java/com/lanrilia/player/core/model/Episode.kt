/*
 * Immutable episode record; duration stays a string, and plot, releaseDate and thumbnail default
 * to empty strings when omitted.
 */
package com.lanrilia.player.core.model

data class Episode(
    val id: Int,
    val episodeNum: Int,
    val title: String,
    val containerExtension: String,
    val duration: String,
    val seasonNumber: Int,
    val plot: String = "",
    val releaseDate: String = "",
    val thumbnail: String = ""
)
