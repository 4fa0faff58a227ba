/*
 * A lazy-list key function that keys each item by its series id and ignores the index.
 */
package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Series

internal object SeriesIdKey : (Int, Series) -> Any {
    override fun invoke(index: Int, item: Series): Any = item.id
}
