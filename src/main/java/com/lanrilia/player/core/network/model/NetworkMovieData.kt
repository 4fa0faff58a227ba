/*
 * The stream part of a get_vod_info reply: id, name, container extension and icon, each nullable.
 */
package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

data class NetworkMovieData(
    @SerializedName("stream_id") val streamId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    @SerializedName("stream_icon") val streamIcon: String?
)
