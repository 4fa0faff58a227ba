/*
 * Turns each horizontal drag step on the seekbar into a shift of the scrub position in
 * dragPosition, without seeking the player.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State

internal class SeekDragAction(
    private val seekbarWidthPx: MutableFloatState,
    private val duration: State<Long>,
    private val dragPosition: MutableLongState,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Pixels are scaled to milliseconds by the bar width. For example, 50 px on a 1000 px bar
        // with a 60000 ms duration gives 3000 ms, and toLong truncates any fraction.
        val deltaMs = (dragAmount / SeekbarWidthAccess.seekbarWidth(seekbarWidthPx) * duration.sliderDuration()).toLong()
        // Clamping holds the position in 0..sliderDuration, so dragging past either end stops at
        // the bound.
        dragPosition.setDragPosition((dragPosition.dragPosition() + deltaMs).coerceIn(0, duration.sliderDuration()))
    }
}
