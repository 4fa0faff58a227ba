package com.lanrilia.player.feature.live.impl

/**
 * No-op handler: the seriesId passed in is ignored.
 */
private object DashboardScreenStringLambda2 : (String) -> Unit {
    override fun invoke(seriesId: String) {
    }
}
