package com.lanrilia.player.feature.live.impl

private val PosterItemKey: (Int, PosterItem) -> String = { index, item ->
    "${item.id}_$index"
}
