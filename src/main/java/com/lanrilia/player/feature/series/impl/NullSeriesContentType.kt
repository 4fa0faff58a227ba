/*
 * Maps each index in the series list to null.
 */
package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Series

internal class NullSeriesContentType(private val items: List<Series>) : (Int) -> Any? {
    /**
     * items[index] is still read, so an index outside the list throws before null is returned.
     */
    override fun invoke(index: Int): Any? = items[index].let { null }
}
