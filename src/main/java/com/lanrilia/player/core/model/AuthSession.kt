/*
 * Groups a session's username, password, mac, server URL, UserInfo and ServerInfo into one
 * immutable value.
 */
package com.lanrilia.player.core.model

data class AuthSession(
    val username: String,
    val password: String,
    val mac: String,
    val serverUrl: String,
    val userInfo: UserInfo,
    val serverInfo: ServerInfo
)
