/*
 * Builds a content-type lambda that reads the item at that index and always yields null.
 */
package com.lanrilia.player.feature.live.impl

private fun itemsIndexedContentType(
    items: List<PosterItem>
) = { index: Int ->
    items[index]
    null
}
