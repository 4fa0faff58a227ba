package com.lanrilia.player.feature.settings.impl

/**
 * Private to this file, so only code here can build or read it.
 */
private data class NetworkInfo(
    val status: String,
    val type: String,
    val networkName: String,
)
