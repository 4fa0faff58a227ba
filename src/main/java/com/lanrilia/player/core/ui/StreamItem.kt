/*
 * One grid entry, whose id serves as both grid key and click value.
 */
package com.lanrilia.player.core.ui

data class StreamItem(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val subtitle: String? = null
)
