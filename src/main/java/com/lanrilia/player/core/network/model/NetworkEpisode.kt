/*
 * One episode of a series as Gson reads it; every field is nullable, and duration appears both
 * here and inside info.
 */
package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

data class NetworkEpisode(
    @SerializedName("id") val id: Int?,
    @SerializedName("episode_num") val episodeNum: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("season") val season: Int?,
    @SerializedName("info") val info: NetworkEpisodeInfo?
)
