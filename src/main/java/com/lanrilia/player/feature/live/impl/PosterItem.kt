/*
 * Plain data holder for a poster entry, with its rating kept as text.
 */
package com.lanrilia.player.feature.live.impl

internal data class PosterItem(
    val id: Int,
    val title: String,
    val url: String,
    val rating: String,
)
