package com.lanrilia.player.feature.vod.impl

/**
 * The same identity mapping as IntIdentityFirst, held as a separate object.
 */
internal object IntIdentitySecond : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
