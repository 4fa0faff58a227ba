/*
 * Passes -1 to the view model's subtitle selection, marks list entry 0, the off entry, as
 * selected, and increments the shared refresh counter.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState

internal class ClearSubtitleTrackAction(
    private val viewModel: VodPlayerViewModel,
    private val selectedSubIdx: MutableIntState,
    private val refreshKey: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectSubtitleTrack(-1)
        selectedSubIdx.intValue = 0
        refreshKey.intValue = refreshKey.intValue + 1
    }
}
