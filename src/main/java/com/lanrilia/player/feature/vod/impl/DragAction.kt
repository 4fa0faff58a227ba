/*
 * Moves a shared drag position in proportion to horizontal drag distance across the seekbar,
 * keeping it between zero and the duration.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange

internal class DragAction(
    private val seekbarWidthPx: MutableFloatState,
    private val duration: State<Long>,
    private val dragPosition: MutableLongState,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float,
    ) {
        // A 50 px drag on a 1000 px bar with duration 600000 adds 30000 to the position.
        val delta = dragAmount / seekbarWidthPx.floatValue * duration.value
        dragPosition.longValue =
            (dragPosition.longValue + delta.toLong()).coerceIn(0L, duration.value)
    }
}
