/*
 * Selects the no-subtitle row by passing -1 to the view model, setting the selection to 0 and
 * bumping the refresh counter.
 */
package com.lanrilia.player.feature.series.impl

internal class SelectNoSubtitleAction(
    private val viewModel: SeriesPlayerViewModel,
    private val selectedSubIdx: androidx.compose.runtime.MutableIntState,
    private val refreshKey: androidx.compose.runtime.MutableIntState
) : () -> Unit {
    override fun invoke() {
        viewModel.selectSubtitleTrack(-1)
        selectedSubIdx.intValue = 0
        refreshKey.intValue = refreshKey.intValue + 1
    }
}
