package com.lanrilia.player.feature.series.impl

internal object EpisodesPanelEnterOffset : Function1<Int, Int> {
    /**
     * Negates the width: 3 gives -3 and 0 stays 0, but Int.MIN_VALUE overflows back to itself.
     */
    override fun invoke(fullWidth: Int): Int = -fullWidth
}
