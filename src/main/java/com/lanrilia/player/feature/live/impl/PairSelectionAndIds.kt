/*
 * Bundles the search query and favorite ids into one pair for tripleFromSelection.
 */
package com.lanrilia.player.feature.live.impl

internal fun pairSelectionAndIds(
    searchQuery: String,
    favoriteIds: Set<Int>,
): Pair<String, Set<Int>> = Pair(searchQuery, favoriteIds)
