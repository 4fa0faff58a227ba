/*
 * Immutable category record; icon and num default to an empty string and zero when omitted.
 */
package com.lanrilia.player.core.model

data class Category(
    val id: String,
    val name: String,
    val parentId: Int,
    val icon: String = "",
    val num: Int = 0
)
