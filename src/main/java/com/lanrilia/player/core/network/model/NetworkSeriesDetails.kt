package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Series details under info of get_series_info; releaseDate is read from a camel-case key, and
 * backdrop is Any? so Gson stores whatever JSON shape arrives, a string or a list.
 */
data class NetworkSeriesDetails(
    @SerializedName("name") val name: String?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("cast") val cast: String?,
    @SerializedName("director") val director: String?,
    @SerializedName("genre") val genre: String?,
    @SerializedName("releaseDate") val releaseDate: String?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("backdrop_path") val backdrop: Any?
)
