/*
 * A click callback that passes the captured series' id to onSeriesClick when invoked.
 */
package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Series

internal class SeriesClickAction(private val onSeriesClick: (Int) -> Unit, private val series: Series) : () -> Unit {
    override fun invoke() { onSeriesClick(series.id) }
}
