package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * auth is 1 for a valid login; the panel sends the counts and flags as strings.
 */
data class NetworkUserInfo(
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("auth") val auth: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("exp_date") val expDate: String?,
    @SerializedName("is_trial") val isTrial: String?,
    @SerializedName("max_connections") val maxConnections: String?,
    @SerializedName("active_cons") val activeConnections: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("allowed_output_formats") val allowedOutputFormats: List<String>?
)
