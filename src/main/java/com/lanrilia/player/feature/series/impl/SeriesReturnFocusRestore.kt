/*
 * Scrolls the series grid back to the stored return index, waits briefly, then asks the card
 * holding returnFocusRequester to take focus.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import com.lanrilia.player.core.model.Series
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SeriesReturnFocusRestore(
    private val uniqueSeries: List<Series>,
    private val gridState: LazyGridState,
    private val returnFocusRequester: FocusRequester,
    private val returnFocusIndexState: MutableIntState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Clamped to the last item: a stored 12 with 10 series scrolls to 9.
        val targetIdx = returnFocusIndexState.intValue
            .coerceAtMost(uniqueSeries.size - 1)
        gridState.scrollToItem(targetIdx)
        delay(300L)
        // requestFocus throws if the requester is not attached to a composed node, and that
        // failure is ignored.
        try { returnFocusRequester.requestFocus() }
        catch (e: Exception) { }
    }
}
