package com.lanrilia.player.feature.live.impl

/**
 * Favorites first and hidden ids second, matching how CombinedSuccessFlow unpacks args[5].
 */
internal fun pairOfIdSets(
    favorites: Set<Int>,
    hidden: Set<String>,
): Pair<Set<Int>, Set<String>> = Pair(favorites, hidden)
