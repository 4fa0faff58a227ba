/*
 * Maps a list index to a null content type after reading that entry.
 */
package com.lanrilia.player.feature.series.impl

internal class ItemsIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
