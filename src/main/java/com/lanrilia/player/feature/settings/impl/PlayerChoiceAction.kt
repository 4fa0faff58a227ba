/*
 * Handles a player pick: the display name maps to a short key, which is saved as the live or the
 * Vod player.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class PlayerChoiceAction(
    private val name: String,
    private val viewModel: SettingsViewModel,
    private val showPlayerDialog: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        val playerKey = when (name) {
            "VLC Player" -> "vlc"
            "MX Player" -> "mx"
            else -> "exoplayer"
        }
        // The dialog state names the setting being edited, and any value other than "live", null
        // included, goes to the Vod setter.
        val type = showPlayerDialog.value
        if (type == "live") viewModel.setLivePlayer(playerKey)
        else viewModel.setVodPlayer(playerKey)
        showPlayerDialog.value = null
    }
}
