/*
 * Sets the shared panel state to an empty string when invoked as a callback.
 */
package com.lanrilia.player.feature.series.impl

internal class ClearPanelAction(
    private val showPanel: androidx.compose.runtime.MutableState<String>
) : () -> Unit {
    override fun invoke() {
        showPanel.value = ""
    }
}
