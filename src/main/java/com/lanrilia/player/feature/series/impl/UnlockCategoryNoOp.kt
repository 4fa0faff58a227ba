/*
 * A (String) -> Unit callback that ignores the category string it is passed.
 */
package com.lanrilia.player.feature.series.impl

internal object UnlockCategoryNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
