package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * The account password, AES-encrypted (Base64 of IV and ciphertext).
 */
data class NetworkActivationResponse(
    @SerializedName("unique_password") val uniquePassword: String?
)
