/*
 * Episode details nested under info; releasedate maps to releaseDate and movie_image to
 * movieImage, all nullable.
 */
package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

data class NetworkEpisodeInfo(
    @SerializedName("duration") val duration: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("releasedate") val releaseDate: String?,
    @SerializedName("movie_image") val movieImage: String?
)
