package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of player_api.php without an action. A non-blank error means the login was refused.
 */
data class NetworkAuthResponse(
    @SerializedName("user_info") val userInfo: NetworkUserInfo?,
    @SerializedName("server_info") val serverInfo: NetworkServerInfo?,
    @SerializedName("error") val error: String?
)
