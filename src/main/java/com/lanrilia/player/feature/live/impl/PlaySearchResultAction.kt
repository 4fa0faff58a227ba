/*
 * Plays the captured stream, then leaves search mode, clears the search text and query, and hides
 * the overlay, all in one click.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState
import com.lanrilia.player.core.model.LiveStream

// ── Search result play action ───────────────────────────────────────────────

internal class PlaySearchResultAction(
    private val viewModel: LiveViewModel,
    private val stream: LiveStream,
    private val isSearchMode: MutableState<Boolean>,
    private val searchText: MutableState<String>,
    private val showOverlay: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The stream is fixed at construction, so the click plays the stream of the row this
        // action was built for.
        viewModel.playChannel(stream.id)
        isSearchMode.value = false
        searchText.value = ""
        viewModel.onSearchQueryChanged("")
        showOverlay.value = false
    }
}
