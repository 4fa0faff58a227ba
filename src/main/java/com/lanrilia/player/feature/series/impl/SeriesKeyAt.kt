/*
 * Turns a list index into a key by passing the index and the series at that index to key.
 */
package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Series

internal class SeriesKeyAt(private val key: (Int, Series) -> Any, private val items: List<Series>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
