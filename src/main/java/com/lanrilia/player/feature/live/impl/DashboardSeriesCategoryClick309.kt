/*
 * Click handler that calls the given series-category callback with the fixed id "309".
 */
package com.lanrilia.player.feature.live.impl

internal class DashboardSeriesCategoryClick309(
    private val onNavigateToSeriesCategory: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToSeriesCategory("309")
    }
}
