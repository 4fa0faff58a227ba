package com.lanrilia.player.core.network

import retrofit2.http.GET
import retrofit2.http.Query

interface TmdbApiService {
    /**
     * The key travels as the api_key query parameter beside the search text.
     */
    @GET("search/person")
    suspend fun searchPerson(
        @Query("api_key") apiKey: String,
        @Query("query") query: String
    ): TmdbSearchResult

    companion object {
        const val TMDB_API_KEY = "YOUR_TMDB_API_KEY"

        const val TMDB_IMAGE_BASE = "https://image.tmdb.org/t/p/w185"
    }
}
