/*
 * A (String) -> Unit callback that ignores every query it receives.
 */
package com.lanrilia.player.feature.series.impl

internal object SearchQueryChangedNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
