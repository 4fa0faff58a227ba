/*
 * Selects a subtitle track by the track's own index, stores its shifted list position as selected,
 * and increments the shared refresh counter.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import com.lanrilia.player.core.player.LanriLiaPlayer.TrackInfo

internal class SelectSubtitleTrackAction(
    private val viewModel: VodPlayerViewModel,
    private val track: TrackInfo,
    private val idx: Int,
    private val selectedSubIdx: MutableIntState,
    private val refreshKey: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectSubtitleTrack(track.index)
        // Index 0 is the "off" entry, so real tracks are shifted by one
        selectedSubIdx.intValue = idx + 1
        refreshKey.intValue = refreshKey.intValue + 1
    }
}
