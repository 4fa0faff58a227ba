/*
 * Asks the view model to retry its failed sync each time this is invoked.
 */
package com.lanrilia.player.feature.settings.impl

internal class RetrySyncAction(
    private val viewModel: SettingsViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.retryFailedSync()
    }
}
