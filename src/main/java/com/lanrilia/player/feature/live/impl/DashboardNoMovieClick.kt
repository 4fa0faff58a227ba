package com.lanrilia.player.feature.live.impl

/**
 * No-op handler: the movieId passed in is ignored.
 */
private object DashboardNoMovieClick : (Int) -> Unit {
    override fun invoke(movieId: Int) {
    }
}
