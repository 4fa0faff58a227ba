/*
 * Selects an audio track by passing the track's own index to the view model, storing its list
 * position as the selected entry, and incrementing the shared refresh counter.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import com.lanrilia.player.core.player.LanriLiaPlayer.TrackInfo

internal class SelectAudioTrackAction(
    private val viewModel: VodPlayerViewModel,
    private val track: TrackInfo,
    private val idx: Int,
    private val selectedAudioIdx: MutableIntState,
    private val refreshKey: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectAudioTrack(track.index)
        selectedAudioIdx.intValue = idx
        refreshKey.intValue = refreshKey.intValue + 1
    }
}
