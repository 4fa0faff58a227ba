/*
 * A callback that does nothing, for places needing a no-argument action.
 */
package com.lanrilia.player.feature.series.impl

private object SeriesDetailNoOp : () -> Unit {
    override fun invoke() {}
}
