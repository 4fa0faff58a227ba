package com.lanrilia.player.feature.live.impl

/**
 * No-op handler: the index passed in is ignored.
 */
private object DashboardScreenIntLambda4 : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
