/*
 * Adapts a span function that needs a series into one taking only a grid scope and index, looking
 * the series up in items.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.lanrilia.player.core.model.Series

internal class SeriesSpanAt(private val span: (LazyGridItemSpanScope, Int, Series) -> GridItemSpan, private val items: List<Series>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * An index outside items throws before span runs.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, index, items[index])
}
