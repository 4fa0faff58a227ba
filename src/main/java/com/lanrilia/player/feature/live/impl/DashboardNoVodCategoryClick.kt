package com.lanrilia.player.feature.live.impl

/**
 * No-op handler: the categoryId passed in is ignored.
 */
private object DashboardNoVodCategoryClick : (String) -> Unit {
    override fun invoke(categoryId: String) {
    }
}
