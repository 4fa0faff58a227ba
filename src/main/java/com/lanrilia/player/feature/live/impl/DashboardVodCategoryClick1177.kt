/*
 * Click handler that calls the given VOD-category callback with the fixed id "1177".
 */
package com.lanrilia.player.feature.live.impl

internal class DashboardVodCategoryClick1177(
    private val onNavigateToVodCategory: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToVodCategory("1177")
    }
}
