/*
 * Waits 400 ms, then focuses the first movie; returns at once on an empty list.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.ui.focus.FocusRequester
import com.lanrilia.player.core.model.VodStream
import kotlinx.coroutines.delay

internal suspend fun focusFirstMovieAfterDelay(latestMovies: List<VodStream>, firstMovieFocus: FocusRequester) {
    if (latestMovies.isEmpty()) return
    delay(400)
    // A requester not yet attached throws here; the error is ignored.
    try { firstMovieFocus.requestFocus() } catch (_: Exception) {}
}
