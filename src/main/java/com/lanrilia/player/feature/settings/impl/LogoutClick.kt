/*
 * Click handler that passes onLogout to the settings view model's logout call.
 */
package com.lanrilia.player.feature.settings.impl

internal class LogoutClick(
    private val viewModel: SettingsViewModel,
    private val onLogout: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        viewModel.logout(onLogout)
    }
}
