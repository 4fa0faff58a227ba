/*
 * Effect cleanup that asks the view model to stop playback on dispose.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.DisposableEffectResult

class StopPlaybackOnDispose(
    private val viewModel: SeriesPlayerViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopPlayback()
    }
}
