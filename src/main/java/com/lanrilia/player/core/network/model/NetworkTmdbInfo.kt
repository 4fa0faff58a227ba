package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * backdrop_path comes as one path or as a list of them, so it is read untyped.
 */
data class NetworkTmdbInfo(
    @SerializedName("name") val name: String?,
    @SerializedName("movie_image") val movieImage: String?,
    @SerializedName("cover_big") val coverBig: String?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("backdrop_path") val backdrop: Any?,
    @SerializedName("cast") val cast: String?,
    @SerializedName("director") val director: String?,
    @SerializedName("genre") val genre: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("releasedate") val releaseDate: String?,
    @SerializedName("release_date") val releaseDateAlt: String?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("youtube_trailer") val youtubeTrailer: String?
)
