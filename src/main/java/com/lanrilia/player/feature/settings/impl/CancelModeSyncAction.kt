/*
 * Wraps the settings view model's cancelModeSync call as a no-argument function value.
 */
package com.lanrilia.player.feature.settings.impl

internal class CancelModeSyncAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelModeSync()
    }
}
