/*
 * Turns a key that takes an index and an item into a key function by index.
 */
package com.lanrilia.player.feature.series.impl

internal class SeriesItemKeyFunction(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
