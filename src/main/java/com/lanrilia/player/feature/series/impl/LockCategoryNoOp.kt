/*
 * (String) -> Unit handler that ignores the category id it receives.
 */
package com.lanrilia.player.feature.series.impl

internal object LockCategoryNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
