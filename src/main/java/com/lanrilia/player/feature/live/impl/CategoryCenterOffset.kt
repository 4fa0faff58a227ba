/*
 * Returns half its input using truncating integer division, so 7 gives 3.
 */
package com.lanrilia.player.feature.live.impl

internal object CategoryCenterOffset : Function1<Int, Int> {
    override fun invoke(i: Int): Int = i / 2
}
