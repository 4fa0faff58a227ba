/*
 * Click handler that calls the given VOD-category callback with the fixed id "385".
 */
package com.lanrilia.player.feature.live.impl

internal class DashboardVodCategoryClick385(
    private val onNavigateToVodCategory: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToVodCategory("385")
    }
}
