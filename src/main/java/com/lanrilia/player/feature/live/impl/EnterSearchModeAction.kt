/*
 * A callback that first sets the shared search-mode flag to true, then asks the view model to
 * enter search mode.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState

internal class EnterSearchModeAction(
    private val viewModel: LiveViewModel,
    private val isSearchMode: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isSearchMode.value = true
        viewModel.enterSearchMode()
    }
}
