/*
 * One movie ready for playback and display; its tmdbInfo details may be null.
 */
package com.lanrilia.player.core.model

data class VodInfo(
    val streamId: Int,
    val name: String,
    val containerExtension: String,
    val coverUrl: String,
    val tmdbInfo: TmdbInfo?
)
