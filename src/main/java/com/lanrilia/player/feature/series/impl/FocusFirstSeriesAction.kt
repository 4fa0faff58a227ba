/*
 * Wraps focusFirstSeries as a () -> Unit handler that holds its five arguments, so the Favorites
 * row's right key can move focus into the series grid.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class FocusFirstSeriesAction(private val gridScope: CoroutineScope, private val gridState: LazyGridState, private val returnFocusRequester: FocusRequester, private val firstSeriesFocus: FocusRequester, private val returnFocusIndex: MutableIntState) : () -> Unit {
    override fun invoke() { focusFirstSeries(gridScope, gridState, returnFocusRequester, firstSeriesFocus, returnFocusIndex) }
}
