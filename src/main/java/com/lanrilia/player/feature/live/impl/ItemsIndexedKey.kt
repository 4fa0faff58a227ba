/*
 * Wraps an optional (index, item) key as an index-only key, or returns null.
 */
package com.lanrilia.player.feature.live.impl

private fun itemsIndexedKey(
    key: ((index: Int, item: PosterItem) -> Any)?,
    items: List<PosterItem>
) = if (key != null) { index: Int -> key(index, items[index]) } else null
