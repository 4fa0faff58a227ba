/*
 * Clears the search field state and sends an empty query to the view model, so the shown text and
 * the filter reset together.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState

// ── Clear search text action ───────────────────────────────────────────────

internal class ClearSearchAction(
    private val viewModel: LiveViewModel,
    private val searchText: MutableState<String>
) : Function0<Unit> {
    override fun invoke() { searchText.value = ""; viewModel.onSearchQueryChanged("") }
}
