/*
 * Selects a subtitle track through the view model and marks its list row selected, one past the
 * no-subtitle row.
 */
package com.lanrilia.player.feature.series.impl

internal class SelectSubtitleTrackAction(
    private val viewModel: SeriesPlayerViewModel,
    private val track: com.lanrilia.player.core.player.LanriLiaPlayer.TrackInfo,
    private val idx: Int,
    private val selectedSubIdx: androidx.compose.runtime.MutableIntState,
    private val refreshKey: androidx.compose.runtime.MutableIntState
) : () -> Unit {
    override fun invoke() {
        viewModel.selectSubtitleTrack(track.index)
        // Index 0 is the "no subtitle" entry, so tracks start at 1
        selectedSubIdx.intValue = idx + 1
        // Incrementing gives observers a new key even when the selected index is unchanged, for
        // example 3 becomes 4.
        refreshKey.intValue = refreshKey.intValue + 1
    }
}
