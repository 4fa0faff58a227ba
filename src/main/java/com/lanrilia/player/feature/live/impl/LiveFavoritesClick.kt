package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState

/** Selects the favorites category and shows the overlay. */
fun LiveFavoritesClick(
    onCategorySelected: (String) -> Unit,
    showOverlay: MutableState<Boolean>,
) {
    // "favorites" must match the key LiveFavoritesItem compares its highlight against.
    onCategorySelected("favorites")
    showOverlay.value = true
}
