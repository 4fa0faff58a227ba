package com.lanrilia.player.feature.live.impl

/**
 * No-op handler: the streamId passed in is ignored.
 */
private object DashboardScreenStringLambda1 : (String) -> Unit {
    override fun invoke(streamId: String) {
    }
}
