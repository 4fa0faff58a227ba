package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * title and description come Base64-encoded, as the panel sends them.
 */
data class NetworkEpgEntry(
    @SerializedName("id") val id: String?,
    @SerializedName("epg_id") val epgId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("lang") val lang: String?,
    @SerializedName("start") val start: String?,
    @SerializedName("end") val end: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("channel_id") val channelId: String?
)
