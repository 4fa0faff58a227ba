/*
 * Maps a list index to a key built from the index and its item.
 */
package com.lanrilia.player.feature.series.impl

internal class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
