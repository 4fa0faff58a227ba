package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of get_vod_info: the TMDB-style details and the stream itself.
 */
data class NetworkVodInfo(
    @SerializedName("info") val info: NetworkTmdbInfo?,
    @SerializedName("movie_data") val movieData: NetworkMovieData?
)
