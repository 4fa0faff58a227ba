/*
 * Account details in non-null form; connection counts are Ints here, unlike NetworkUserInfo's
 * strings.
 */
package com.lanrilia.player.core.model

data class UserInfo(
    val username: String,
    val password: String,
    val status: String,
    val expDate: String,
    val isTrial: Boolean,
    val maxConnections: Int,
    val activeConnections: Int,
    val createdAt: String,
    val allowedOutputFormats: List<String>
)
