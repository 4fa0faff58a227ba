/*
 * Adapts a Boolean toggle callback by passing each value unchanged to the view model's
 * setEpgAutoRefresh.
 */
package com.lanrilia.player.feature.settings.impl

internal class EpgAutoRefreshAction(
    private val viewModel: SettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.setEpgAutoRefresh(enabled)
    }
}
