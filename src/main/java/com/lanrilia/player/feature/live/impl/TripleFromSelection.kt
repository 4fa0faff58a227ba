/*
 * Flattens the category key and the query/favorites pair into the triple that streamsFor reads.
 */
package com.lanrilia.player.feature.live.impl

internal fun tripleFromSelection(
    catKey: String?,
    pair: Pair<String, Set<Int>>,
): Triple<String?, String, Set<Int>> = Triple(catKey, pair.first, pair.second)
