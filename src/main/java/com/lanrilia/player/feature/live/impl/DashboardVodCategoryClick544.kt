/*
 * Click handler that calls the given VOD-category callback with the fixed id "544".
 */
package com.lanrilia.player.feature.live.impl

internal class DashboardVodCategoryClick544(
    private val onNavigateToVodCategory: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToVodCategory("544")
    }
}
