/*
 * Offsets the seek thumb popup to the bar's fraction point, 40 px left and 60 px up.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class SeekThumbOffset(
    private val fraction: Float,
    private val seekbarWidthPx: MutableFloatState,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Fraction 0.5 on a 1000 px bar gives (460, -60).
        return IntOffset(
            (fraction * seekbarWidthPx.floatValue).toInt() - 40,
            -60,
        )
    }
}
