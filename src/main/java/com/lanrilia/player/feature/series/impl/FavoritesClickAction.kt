/*
 * Click handler that passes the fixed id "favorites" to onCategorySelected.
 */
package com.lanrilia.player.feature.series.impl

internal class FavoritesClickAction(private val onCategorySelected: (String) -> Unit) : () -> Unit {
    override fun invoke() { onCategorySelected("favorites") }
}
