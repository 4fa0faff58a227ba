package com.lanrilia.player.feature.live.impl

/**
 * Favorites first and locked ids second, matching how CombinedSuccessFlow unpacks args[5].
 */
internal fun pairOfIdSets(
    favorites: Set<Int>,
    locked: Set<String>,
): Pair<Set<Int>, Set<String>> = Pair(favorites, locked)
