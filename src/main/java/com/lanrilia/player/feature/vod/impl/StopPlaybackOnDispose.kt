/*
 * Stops playback through the view model when the enclosing DisposableEffect is disposed.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.DisposableEffectResult

internal class StopPlaybackOnDispose(
    private val viewModel: VodPlayerViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopPlayback()
    }
}
