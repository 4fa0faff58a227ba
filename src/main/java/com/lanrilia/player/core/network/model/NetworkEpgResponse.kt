/*
 * Wrapper of an EPG reply; its list of listings may be null.
 */
package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

data class NetworkEpgResponse(
    @SerializedName("epg_listings") val listings: List<NetworkEpgEntry>?
)
