/*
 * Computes an offset at the given fraction of the measured bar width, shifted 40 px left and 60 px
 * up. For example, fraction 0.5 on a 1000 px bar gives x 460.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class SeekbarThumbOffset(
    private val fraction: Float,
    private val seekbarWidthPx: MutableFloatState,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val xPx = (fraction * SeekbarWidthAccess.seekbarWidth(seekbarWidthPx)).toInt() - 40
        return IntOffset(xPx, -60)
    }
}
