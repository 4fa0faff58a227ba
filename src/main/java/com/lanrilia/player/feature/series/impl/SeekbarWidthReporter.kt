/*
 * Forwards the width of each reported size in pixels, together with the shared seekbarWidthPx
 * state, to SeekbarWidthAccess.updateSeekbarWidth.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.IntSize

internal class SeekbarWidthReporter(
    private val seekbarWidthPx: MutableFloatState,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        SeekbarWidthAccess.updateSeekbarWidth(seekbarWidthPx, size.width)
    }
}
