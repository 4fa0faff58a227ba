package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of get_series_info; episodes are keyed by season number.
 */
data class NetworkSeriesInfo(
    @SerializedName("info") val info: NetworkSeriesDetails?,
    @SerializedName("seasons") val seasons: List<NetworkSeason>?,
    @SerializedName("episodes") val episodes: Map<String, List<NetworkEpisode>>?
)
