/*
 * Wraps a TMDB search response's results list, which is empty when absent.
 */
package com.lanrilia.player.core.network

import com.google.gson.annotations.SerializedName

data class TmdbSearchResult(
    @SerializedName("results") val results: List<TmdbPerson> = emptyList()
)
