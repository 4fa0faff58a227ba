/*
 * Records the seekbar's measured pixel width, which the drag and thumb placement code scale by.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.IntSize

internal class UpdateSeekbarWidthAction(
    private val seekbarWidthPx: MutableFloatState,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        seekbarWidthPx.floatValue = size.width.toFloat()
    }
}
