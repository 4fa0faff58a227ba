/*
 * Selects an audio track through the view model, records which list row is selected and bumps a
 * refresh counter.
 */
package com.lanrilia.player.feature.series.impl

internal class SelectAudioTrackAction(
    private val viewModel: SeriesPlayerViewModel,
    private val track: com.lanrilia.player.core.player.LanriLiaPlayer.TrackInfo,
    private val idx: Int,
    private val selectedAudioIdx: androidx.compose.runtime.MutableIntState,
    private val refreshKey: androidx.compose.runtime.MutableIntState
) : () -> Unit {
    override fun invoke() {
        // The player receives track.index, while the UI state keeps idx, the row's position in the
        // list.
        viewModel.selectAudioTrack(track.index)
        selectedAudioIdx.intValue = idx
        refreshKey.intValue = refreshKey.intValue + 1
    }
}
