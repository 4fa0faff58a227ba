/*
 * Identity mapping that returns the given offset unchanged, so 300 gives 300.
 */
package com.lanrilia.player.feature.vod.impl

internal object PanelSlideInOffset : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
