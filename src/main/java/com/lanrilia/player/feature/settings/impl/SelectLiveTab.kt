/*
 * Click handler that sets the shared selected tab to "live", recomposing every reader of that
 * state.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class SelectLiveTab(private val selectedTab: MutableState<String>) : Function0<Unit> {
    override fun invoke() {
        selectedTab.value = "live"
    }
}
