/*
 * Returns the grid to the saved poster: jumps to the saved index, capped at the last stream, then
 * focuses the return requester.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import com.lanrilia.player.core.model.VodStream
import kotlinx.coroutines.delay

internal suspend fun restoreFocus(
    uniqueStreams: List<VodStream>,
    gridState: LazyGridState,
    returnFocusRequester: FocusRequester,
    returnFocusIndex: MutableIntState,
) {
    // Scroll to the saved index (fast jump — no animation)
    val target = returnFocusIndex.intValue
        .coerceAtMost(uniqueStreams.size - 1)
    gridState.scrollToItem(target)
    // Lets the grid compose the target item before focus is requested; focus failures are ignored.
    delay(400)
    try { returnFocusRequester.requestFocus() } catch (e: Exception) {}
}
