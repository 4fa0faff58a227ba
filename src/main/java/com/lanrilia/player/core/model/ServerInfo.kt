/*
 * Holds server address, ports, protocol and clock values; ports stay strings, only timestampNow is
 * numeric.
 */
package com.lanrilia.player.core.model

data class ServerInfo(
    val url: String,
    val port: String,
    val httpsPort: String,
    val protocol: String,
    val rtmpPort: String,
    val timezone: String,
    val timestampNow: Long,
    val timeNow: String
)
