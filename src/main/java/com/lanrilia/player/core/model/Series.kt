/*
 * Immutable series summary: the id is numeric, while the rating and last-modified values are kept
 * as text.
 */
package com.lanrilia.player.core.model

data class Series(
    val id: Int,
    val name: String,
    val cover: String,
    val categoryId: String,
    val rating: String,
    val lastModified: String
)
