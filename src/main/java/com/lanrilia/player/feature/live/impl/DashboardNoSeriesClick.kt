/*
 * Series click handler that takes an id and ignores it.
 */
package com.lanrilia.player.feature.live.impl

private object DashboardNoSeriesClick : (Int) -> Unit {
    override fun invoke(seriesId: Int) {
    }
}
