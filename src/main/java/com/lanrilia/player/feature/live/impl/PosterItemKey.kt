/*
 * Joins the id and the index so keys differ even when ids repeat, e.g. "7_2".
 */
package com.lanrilia.player.feature.live.impl

internal val PosterItemKey: (Int, PosterItem) -> String = { index, item ->
    "${item.id}_$index"
}
