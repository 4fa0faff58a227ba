/*
 * Declares the Retrofit endpoints of the Xtream player API as suspend functions. Every request
 * goes to the same player_api.php path. Apart from authenticate, each one is told apart only by
 * its action query value, which is supplied as a default argument so callers normally pass only
 * ids or filters. Responses decode into the network model classes.
 */
package com.lanrilia.player.core.network

import com.lanrilia.player.core.network.model.NetworkActivationResponse
import com.lanrilia.player.core.network.model.NetworkAuthResponse
import com.lanrilia.player.core.network.model.NetworkCategory
import com.lanrilia.player.core.network.model.NetworkEpgResponse
import com.lanrilia.player.core.network.model.NetworkLiveStream
import com.lanrilia.player.core.network.model.NetworkSeries
import com.lanrilia.player.core.network.model.NetworkSeriesInfo
import com.lanrilia.player.core.network.model.NetworkVodInfo
import com.lanrilia.player.core.network.model.NetworkVodStream
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Xtream API service interface.
 */
interface XtreamApiService {

    /**
     * Each entry of the given map is sent as a query parameter and no action is added, so the keys
     * built by buildAuthParams make up the whole query.
     */
    @GET("player_api.php")
    suspend fun authenticate(
        @QueryMap params: Map<String, String>
    ): NetworkAuthResponse

    // --- Live TV ---
    @GET("player_api.php")
    suspend fun getLiveCategories(
        @Query("action") action: String = "get_live_categories"
    ): List<NetworkCategory>

    /**
     * Retrofit leaves a null query value out of the URL, so the default null categoryId requests
     * all live streams without a category filter.
     */
    @GET("player_api.php")
    suspend fun getLiveStreams(
        @Query("action") action: String = "get_live_streams",
        @Query("category_id") categoryId: String? = null
    ): List<NetworkLiveStream>

    // --- VOD ---
    @GET("player_api.php")
    suspend fun getVodCategories(
        @Query("action") action: String = "get_vod_categories"
    ): List<NetworkCategory>

    /**
     * A null categoryId leaves out the filter here too, which returns the unfiltered VOD list.
     */
    @GET("player_api.php")
    suspend fun getVodStreams(
        @Query("action") action: String = "get_vod_streams",
        @Query("category_id") categoryId: String? = null
    ): List<NetworkVodStream>

    /**
     * vodId has no default, so every call must name the item whose details are fetched.
     */
    @GET("player_api.php")
    suspend fun getVodInfo(
        @Query("action") action: String = "get_vod_info",
        @Query("vod_id") vodId: Int
    ): NetworkVodInfo

    @GET("player_api.php")
    suspend fun getVodLatest(
        @Query("action") action: String = "get_vod_latest"
    ): List<NetworkVodStream>

    // --- Series ---
    @GET("player_api.php")
    suspend fun getSeriesCategories(
        @Query("action") action: String = "get_series_categories"
    ): List<NetworkCategory>

    /**
     * A null categoryId leaves out the filter, as it does for the live and VOD lists.
     */
    @GET("player_api.php")
    suspend fun getSeries(
        @Query("action") action: String = "get_series",
        @Query("category_id") categoryId: String? = null
    ): List<NetworkSeries>

    /**
     * seriesId is required and is sent as the series_id query parameter.
     */
    @GET("player_api.php")
    suspend fun getSeriesInfo(
        @Query("action") action: String = "get_series_info",
        @Query("series_id") seriesId: Int
    ): NetworkSeriesInfo

    @GET("player_api.php")
    suspend fun getSeriesLatest(
        @Query("action") action: String = "get_series_latest"
    ): List<NetworkSeries>

    // --- EPG ---
    @GET("player_api.php")
    suspend fun getShortEpg(
        @Query("action") action: String = "get_short_epg",
        @Query("stream_id") streamId: Int,
        @Query("limit") limit: Int = 4
    ): NetworkEpgResponse

    /**
     * This uses the get_simple_data_table action with no limit parameter and decodes into the same
     * response type as getShortEpg, whose limit defaults to 4.
     */
    @GET("player_api.php")
    suspend fun getFullEpg(
        @Query("action") action: String = "get_simple_data_table",
        @Query("stream_id") streamId: Int
    ): NetworkEpgResponse

    // --- Activation ---
    @GET("player_api.php")
    suspend fun getActivationCodePassword(
        @Query("action") action: String = "getactivecodepass"
    ): NetworkActivationResponse
}
