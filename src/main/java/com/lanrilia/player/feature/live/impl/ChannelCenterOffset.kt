/*
 * Halves its input with integer division rounding toward zero, so 9 gives 4.
 */
package com.lanrilia.player.feature.live.impl

// ── Center-offset functions ──

internal object ChannelCenterOffset : Function1<Int, Int> {
    override fun invoke(i: Int): Int = i / 2
}
