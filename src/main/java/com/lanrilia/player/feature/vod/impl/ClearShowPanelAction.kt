/*
 * Resets the shared panel state to an empty string when invoked.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableState

internal class ClearShowPanelAction(
    private val showPanel: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        showPanel.value = ""
    }
}
