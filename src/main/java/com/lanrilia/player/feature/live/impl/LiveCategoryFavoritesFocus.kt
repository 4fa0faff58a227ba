package com.lanrilia.player.feature.live.impl

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope

/** Selects the favorites category when it gains focus and centres it in the category list. */
fun LiveCategoryFavoritesFocus(
    onCategorySelected: (String) -> Unit,
    catCenterPos: Int,
    catScope: CoroutineScope,
    catListState: LazyListState,
) {
    onCategorySelected("favorites")
    // Position 1 is passed for the favorites row and must match where that item sits.
    onCatItemFocused(catCenterPos, catScope, catListState, 1)
}
