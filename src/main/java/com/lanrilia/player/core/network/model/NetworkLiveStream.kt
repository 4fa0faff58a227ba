/*
 * One live channel from the panel; is_adult arrives as a string and epg_channel_id is kept as
 * given; all fields nullable.
 */
package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

data class NetworkLiveStream(
    @SerializedName("stream_id") val streamId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("stream_icon") val streamIcon: String?,
    @SerializedName("epg_channel_id") val epgChannelId: String?,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("is_adult") val isAdult: String?
)
