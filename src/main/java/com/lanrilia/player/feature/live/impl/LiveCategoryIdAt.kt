package com.lanrilia.player.feature.live.impl

/** List key of the category at [index]: its id. */
fun LiveCategoryIdAt(
    uiState: LiveUiState.Success,
    index: Int,
): Any = uiState.categories[index].id
