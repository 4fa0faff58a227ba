/*
 * Draws one series poster cell in a lazy grid and ties its focus and clicks to state shared with
 * the screen. Each cell always attaches the navFr requester for its index. It also gets the return
 * requester or the first-series requester when its index matches. A click records the index in
 * returnFocusIndexState and sets pendingRestoreState before calling onSeriesClick, so a later
 * restore can find this card. Gaining focus writes the index to focusedGridIndexState.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.lanrilia.player.core.model.Series

internal class SeriesItemContent(
    private val returnFocusRequester: FocusRequester,
    private val firstSeriesFocus: FocusRequester,
    private val uniqueSeries: List<Series>,
    private val watchProgress: Map<Int, Float>,
    private val returnFocusIndexState: MutableIntState,
    private val navFocus: Map<Int, FocusRequester>,
    private val onSeriesClick: (Int) -> Unit,
    private val pendingRestoreState: MutableState<Boolean>,
    private val focusedGridIndexState: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, localIdx: Int) {
        val returnIdx = returnFocusIndexState.intValue
        // The return index wins. Index 0 takes the first-series requester only when no return
        // index is stored, for example -1.
        val focusMod = when {
            localIdx == returnIdx -> Modifier.focusRequester(returnFocusRequester)
            localIdx == 0 && returnFocusIndexState.intValue < 0 ->
                Modifier.focusRequester(firstSeriesFocus)
            else -> Modifier
        }

        SeriesPosterCard(
            series             = uniqueSeries[localIdx],
            modifier           = focusMod
                .focusRequester(navFr(navFocus, localIdx)),
            progress           = watchProgress[uniqueSeries[localIdx].id] ?: 0f,
            onClick            = {
                returnFocusIndexState.intValue = localIdx
                pendingRestoreState.value = true
                onSeriesClick(uniqueSeries[localIdx].id)
            },
            onFocus            = remember(localIdx) { { focusedGridIndexState.intValue = localIdx } },
        )
    }
}
