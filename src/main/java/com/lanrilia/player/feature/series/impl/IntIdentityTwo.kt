package com.lanrilia.player.feature.series.impl

/**
 * Returns its argument unchanged, for use as an (Int) -> Int mapping.
 */
internal object IntIdentityTwo : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
