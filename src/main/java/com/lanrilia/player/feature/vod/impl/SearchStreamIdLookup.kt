package com.lanrilia.player.feature.vod.impl

import com.lanrilia.player.core.model.VodStream

/** Item key for the movie-search grid: the id of the stream at the given index. */
internal class SearchStreamIdLookup(
    private val searchStreams: List<VodStream>,
) : (Int) -> Int {
    /**
     * An out-of-range index throws, and duplicate stream ids give duplicate grid keys.
     */
    override fun invoke(index: Int): Int = searchStreams[index].id
}
