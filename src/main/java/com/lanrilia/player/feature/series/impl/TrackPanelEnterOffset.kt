/*
 * An offset function that returns the full width unchanged: 1280 in gives 1280 out.
 */
package com.lanrilia.player.feature.series.impl

internal object TrackPanelEnterOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = fullWidth
}
