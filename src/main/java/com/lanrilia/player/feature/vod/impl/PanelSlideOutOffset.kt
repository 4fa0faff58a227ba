package com.lanrilia.player.feature.vod.impl

/**
 * The same identity mapping as PanelSlideInOffset, held as a separate object.
 */
internal object PanelSlideOutOffset : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
