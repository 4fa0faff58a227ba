package com.lanrilia.player.feature.vod.impl

/** Selects the Recently Watched category when its sidebar entry is clicked. */
internal class RecentlySidebarCategoryAction(
    private val onCategorySelected: (String) -> Unit,
) : () -> Unit {
    /**
     * A click only selects the category and reports no sidebar position.
     */
    override fun invoke() {
        onCategorySelected("recently")
    }
}
