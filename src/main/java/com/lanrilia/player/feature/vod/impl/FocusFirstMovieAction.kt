/*
 * Wraps a call to focusFirstMovie in a no-argument function object. The grid scope, grid state,
 * both focus requesters and the shared return-focus index are captured once and passed unchanged
 * on every invoke.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

internal class FocusFirstMovieAction(
    private val gridScope: CoroutineScope,
    private val gridState: LazyGridState,
    private val returnFocusRequester: FocusRequester,
    private val firstMovieFocus: FocusRequester,
    private val returnFocusIndex: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        focusFirstMovie(gridScope, gridState, returnFocusRequester, firstMovieFocus, returnFocusIndex)
    }
}
