/*
 * Click handler that passes the fixed id "recently" to onCategorySelected.
 */
package com.lanrilia.player.feature.series.impl

internal class RecentlyClickAction(private val onCategorySelected: (String) -> Unit) : () -> Unit {
    override fun invoke() { onCategorySelected("recently") }
}
