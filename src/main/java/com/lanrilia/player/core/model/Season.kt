/*
 * Immutable value for one season: number, name, air date, episode count and cover.
 */
package com.lanrilia.player.core.model

data class Season(
    val number: Int,
    val name: String,
    val airDate: String,
    val episodeCount: Int,
    val cover: String
)
