/*
 * Handles a wallpaper pick: invoke passes the id to the view model, then clears the dialog's
 * visibility flag.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class WallpaperChoiceAction(
    private val viewModel: SettingsViewModel,
    private val id: String,
    private val showWallpaperDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setWallpaper(id)
        showWallpaperDialog.value = false
    }
}
