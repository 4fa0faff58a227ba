/*
 * Stores the app's user settings in one Preferences DataStore. Each setting is exposed as a Flow
 * that substitutes a default when the key is absent, and is written by a suspend setter through
 * dataStore.edit. Favorites, hidden and locked categories, recently watched lists, playback
 * positions and watch progress are kept as comma-separated strings and parsed again on every read.
 * Each change to one of these runs as a read-modify-write inside a single edit block. All Flows
 * map the same dataStore.data, so any write re-emits to every collector, and the internal key
 * accessors let nearby code read and write the same entries directly.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance for the whole graph, so every reader and writer goes through the same
 * injected DataStore and its transactional edit calls.
 */
@Singleton
class UserPreferences @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    companion object {
        /**
         * Stands in as the parental PIN whenever none is stored, and is also written when
         * setParentalPin receives null.
         */
        const val DEFAULT_PIN = "3536"

        /**
         * These strings are the on-disk identifiers. Renaming one leaves previously stored values
         * under the old name, where nothing reads them.
         */
        private val LANGUAGE_KEY = stringPreferencesKey("app_language")
        private val LIVE_PLAYER_KEY = stringPreferencesKey("live_player")
        private val VOD_PLAYER_KEY = stringPreferencesKey("vod_player")
        private val LAST_LIVE_CATEGORY_KEY = stringPreferencesKey("last_live_category")
        private val LAST_VOD_CATEGORY_KEY = stringPreferencesKey("last_vod_category")
        private val LAST_SERIES_CATEGORY_KEY = stringPreferencesKey("last_series_category")
        /**
         * Hidden categories are held as one comma-joined string per content type, not as a
         * string-set key.
         */
        private val HIDDEN_LIVE_CATEGORIES_KEY = stringPreferencesKey("hidden_live_categories")
        private val HIDDEN_VOD_CATEGORIES_KEY = stringPreferencesKey("hidden_vod_categories")
        private val HIDDEN_SERIES_CATEGORIES_KEY = stringPreferencesKey("hidden_series_categories")
        // Wallpaper de la app
        private val WALLPAPER_KEY = stringPreferencesKey("app_wallpaper")
        // Aspect ratio para live streams
        private val LIVE_ASPECT_RATIO_KEY = stringPreferencesKey("live_aspect_ratio")
        // Fuente seleccionada por el usuario
        private val APP_FONT_KEY = stringPreferencesKey("app_font")
        /**
         * saveTmdbApiKey writes this value together with TMDB_API_KEY_TIMESTAMP, which holds the
         * epoch millis of that save.
         */
        private val TMDB_API_KEY_CACHED = stringPreferencesKey("tmdb_api_key_cached")
        private val TMDB_API_KEY_TIMESTAMP = longPreferencesKey("tmdb_api_key_timestamp")
        // Favorites
        private val FAVORITE_CHANNELS = stringPreferencesKey("favorite_channels")
        private val FAVORITE_VOD = stringPreferencesKey("favorite_vod")
        private val FAVORITE_SERIES = stringPreferencesKey("favorite_series")
        // Parental control - PIN
        private val PARENTAL_PIN_KEY = stringPreferencesKey("parental_pin")
        // Parental control - Locked categories
        private val LOCKED_LIVE_CATEGORIES_KEY = stringPreferencesKey("locked_live_categories")
        /**
         * Written only by lockCategory and unlockCategory and read by the locked*Categories flows,
         * again as comma-joined ids.
         */
        private val LOCKED_VOD_CATEGORIES_KEY = stringPreferencesKey("locked_vod_categories")
        private val LOCKED_SERIES_CATEGORIES_KEY = stringPreferencesKey("locked_series_categories")
        // EPG Auto-refresh (default: true)
        private val EPG_AUTO_REFRESH_KEY = booleanPreferencesKey("epg_auto_refresh")
        // Stream quality preference
        private val STREAM_QUALITY_KEY = stringPreferencesKey("stream_quality")
        // Version blocking
        private val VERSION_BLOCKED_KEY = booleanPreferencesKey("version_blocked")
        // Recently watched
        private val RECENTLY_WATCHED_VOD = stringPreferencesKey("recently_watched_vod")
        /**
         * Ordered lists with the newest entry first, capped at 30 by the add methods.
         */
        private val RECENTLY_WATCHED_SERIES = stringPreferencesKey("recently_watched_series")
        // Playback positions (stored as "id:positionMs,id2:positionMs2")
        private val VOD_PLAYBACK_POSITIONS = stringPreferencesKey("vod_playback_positions")
        /**
         * Keyed by episode id, as saveSeriesPlaybackPosition shows, not by series id.
         */
        private val SERIES_PLAYBACK_POSITIONS = stringPreferencesKey("series_playback_positions")
        // Watch progress
        private val VOD_WATCH_PROGRESS = stringPreferencesKey("vod_watch_progress")
        /**
         * Same "id:value" layout as the playback positions, but the value is a Float parsed with
         * toFloatOrNull.
         */
        private val SERIES_WATCH_PROGRESS = stringPreferencesKey("series_watch_progress")
        // Content loading mode (default: "category")
        private val CONTENT_LOADING_MODE_KEY = stringPreferencesKey("content_loading_mode")
        /**
         * The class has no reader or setter for this key; clearAll is the only code here that
         * touches it, and it keeps the value across a reset.
         */
        private val DEVICE_ID_KEY = stringPreferencesKey("device_id")
        /**
         * Set to true by setContentLoadingMode. hasUserSetLoadingMode can therefore tell an
         * explicit choice of "category" apart from the default fallback.
         */
        private val HAS_USER_SET_LOADING_MODE = booleanPreferencesKey("has_user_set_loading_mode")

        // Keywords que identifican categorías adultas/bloqueadas
        val BLOCKED_KEYWORDS = listOf("xxx", "adult", "18+", "for adults")

        /**
         * Case-insensitive substring match against BLOCKED_KEYWORDS. For example, "Adult Movies"
         * lowercases to "adult movies", which contains "adult", so it returns true. Any name that
         * contains a keyword inside a longer word matches as well.
         */
        fun isCategoryBlocked(categoryName: String): Boolean {
            val lower = categoryName.lowercase()
            return BLOCKED_KEYWORDS.any { lower.contains(it.lowercase()) }
        }
    }

    // Store and keys as the flow, collector and edit pieces beside this class read them
    internal val data: Flow<Preferences> get() = dataStore.data
    /**
     * Each accessor returns the same key object as the private constant, so edits made elsewhere
     * land on the same entry. The TMDB, version, device-id and loading-mode-flag keys have no
     * accessor here.
     */
    internal val languageKey get() = LANGUAGE_KEY
    internal val livePlayerKey get() = LIVE_PLAYER_KEY
    internal val vodPlayerKey get() = VOD_PLAYER_KEY
    internal val lastLiveCategoryKey get() = LAST_LIVE_CATEGORY_KEY
    internal val lastVodCategoryKey get() = LAST_VOD_CATEGORY_KEY
    internal val lastSeriesCategoryKey get() = LAST_SERIES_CATEGORY_KEY
    internal val hiddenLiveCategoriesKey get() = HIDDEN_LIVE_CATEGORIES_KEY
    internal val hiddenVodCategoriesKey get() = HIDDEN_VOD_CATEGORIES_KEY
    internal val hiddenSeriesCategoriesKey get() = HIDDEN_SERIES_CATEGORIES_KEY
    internal val wallpaperKey get() = WALLPAPER_KEY
    internal val liveAspectRatioKey get() = LIVE_ASPECT_RATIO_KEY
    internal val appFontKey get() = APP_FONT_KEY
    internal val favoriteChannelsKey get() = FAVORITE_CHANNELS
    internal val favoriteVodKey get() = FAVORITE_VOD
    internal val favoriteSeriesKey get() = FAVORITE_SERIES
    internal val parentalPinKey get() = PARENTAL_PIN_KEY
    internal val lockedLiveCategoriesKey get() = LOCKED_LIVE_CATEGORIES_KEY
    internal val lockedVodCategoriesKey get() = LOCKED_VOD_CATEGORIES_KEY
    internal val lockedSeriesCategoriesKey get() = LOCKED_SERIES_CATEGORIES_KEY
    internal val epgAutoRefreshKey get() = EPG_AUTO_REFRESH_KEY
    internal val streamQualityKey get() = STREAM_QUALITY_KEY
    internal val recentlyWatchedVodKey get() = RECENTLY_WATCHED_VOD
    internal val recentlyWatchedSeriesKey get() = RECENTLY_WATCHED_SERIES
    internal val vodPlaybackPositionsKey get() = VOD_PLAYBACK_POSITIONS
    internal val seriesPlaybackPositionsKey get() = SERIES_PLAYBACK_POSITIONS
    internal val vodWatchProgressKey get() = VOD_WATCH_PROGRESS
    internal val seriesWatchProgressKey get() = SERIES_WATCH_PROGRESS
    internal val contentLoadingModeKey get() = CONTENT_LOADING_MODE_KEY

    /**
     * Emits "en" until a language is stored, and again after clearAll if none was stored before
     * it.
     */
    val language: Flow<String> = dataStore.data.map { prefs ->
        prefs[LANGUAGE_KEY] ?: "en"
    }

    /**
     * Wallpaper is identified by a string id, with "1" as the fallback.
     */
    val wallpaper: Flow<String> = dataStore.data.map { prefs ->
        prefs[WALLPAPER_KEY] ?: "1"
    }

    val liveAspectRatio: Flow<String> = dataStore.data.map { prefs ->
        prefs[LIVE_ASPECT_RATIO_KEY] ?: "fill"
    }

    val appFont: Flow<String> = dataStore.data.map { prefs ->
        prefs[APP_FONT_KEY] ?: "titillium"
    }

    /**
     * An absent key means enabled, so a fresh install or clearAll leaves auto-refresh on.
     */
    val epgAutoRefresh: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[EPG_AUTO_REFRESH_KEY] ?: true
    }

    /**
     * Reads as "auto" until a quality is stored.
     */
    val streamQuality: Flow<String> = dataStore.data.map { prefs ->
        prefs[STREAM_QUALITY_KEY] ?: "auto"
    }

    /**
     * Falls back to DEFAULT_PIN, so an unset PIN and a reset PIN agree.
     */
    val parentalPin: Flow<String> = dataStore.data.map { prefs ->
        prefs[PARENTAL_PIN_KEY] ?: DEFAULT_PIN
    }

    /**
     * Stores false explicitly rather than removing the key, because removing it would read back as
     * true.
     */
    suspend fun setEpgAutoRefresh(enabled: Boolean) {
        dataStore.edit { it[EPG_AUTO_REFRESH_KEY] = enabled }
    }

    suspend fun setStreamQuality(quality: String) {
        dataStore.edit { it[STREAM_QUALITY_KEY] = quality }
    }

    /**
     * Null is written as DEFAULT_PIN instead of removing the key. Either way parentalPin emits the
     * same value.
     */
    suspend fun setParentalPin(pin: String?) {
        dataStore.edit { it[PARENTAL_PIN_KEY] = pin ?: DEFAULT_PIN }
    }

    /**
     * Both player flows fall back to "exoplayer" until a player is stored.
     */
    val livePlayer: Flow<String> = dataStore.data.map { prefs ->
        prefs[LIVE_PLAYER_KEY] ?: "exoplayer"
    }

    val vodPlayer: Flow<String> = dataStore.data.map { prefs ->
        prefs[VOD_PLAYER_KEY] ?: "exoplayer"
    }

    /**
     * No fallback: emits null until setLastLiveCategory is called, and again after clearAll.
     */
    val lastLiveCategory: Flow<String?> = dataStore.data.map { prefs ->
        prefs[LAST_LIVE_CATEGORY_KEY]
    }

    val lastVodCategory: Flow<String?> = dataStore.data.map { prefs ->
        prefs[LAST_VOD_CATEGORY_KEY]
    }

    val lastSeriesCategory: Flow<String?> = dataStore.data.map { prefs ->
        prefs[LAST_SERIES_CATEGORY_KEY]
    }

    /**
     * Parsed from the stored text on every emission. Tokens that are not valid Ints are dropped by
     * toIntOrNull, so a malformed entry disappears instead of failing the flow.
     */
    val favoriteChannels: Flow<Set<Int>> = dataStore.data.map { prefs ->
        stringToSet(prefs[FAVORITE_CHANNELS]).mapNotNull { it.toIntOrNull() }.toSet()
    }

    val favoriteVodIds: Flow<Set<Int>> = dataStore.data.map { prefs ->
        stringToSet(prefs[FAVORITE_VOD]).mapNotNull { it.toIntOrNull() }.toSet()
    }

    val favoriteSeriesIds: Flow<Set<Int>> = dataStore.data.map { prefs ->
        stringToSet(prefs[FAVORITE_SERIES]).mapNotNull { it.toIntOrNull() }.toSet()
    }

    /**
     * Hidden ids stay as Strings, unlike favorites, so no numeric parsing or dropping happens
     * here.
     */
    val hiddenLiveCategories: Flow<Set<String>> = dataStore.data.map { prefs ->
        stringToSet(prefs[HIDDEN_LIVE_CATEGORIES_KEY])
    }

    val hiddenVodCategories: Flow<Set<String>> = dataStore.data.map { prefs ->
        stringToSet(prefs[HIDDEN_VOD_CATEGORIES_KEY])
    }

    val hiddenSeriesCategories: Flow<Set<String>> = dataStore.data.map { prefs ->
        stringToSet(prefs[HIDDEN_SERIES_CATEGORIES_KEY])
    }

    // Locked categories - Set de categoryIds que están bloqueadas
    val lockedLiveCategories: Flow<Set<String>> = dataStore.data.map { prefs ->
        stringToSet(prefs[LOCKED_LIVE_CATEGORIES_KEY])
    }

    val lockedVodCategories: Flow<Set<String>> = dataStore.data.map { prefs ->
        stringToSet(prefs[LOCKED_VOD_CATEGORIES_KEY])
    }

    val lockedSeriesCategories: Flow<Set<String>> = dataStore.data.map { prefs ->
        stringToSet(prefs[LOCKED_SERIES_CATEGORIES_KEY])
    }

    suspend fun setLanguage(langCode: String) {
        dataStore.edit { it[LANGUAGE_KEY] = langCode }
    }

    suspend fun setWallpaper(id: String) {
        dataStore.edit { it[WALLPAPER_KEY] = id }
    }

    suspend fun setLiveAspectRatio(ratio: String) {
        dataStore.edit { it[LIVE_ASPECT_RATIO_KEY] = ratio }
    }

    suspend fun setAppFont(font: String) {
        dataStore.edit { it[APP_FONT_KEY] = font }
    }

    suspend fun setLivePlayer(player: String) {
        dataStore.edit { it[LIVE_PLAYER_KEY] = player }
    }

    suspend fun setVodPlayer(player: String) {
        dataStore.edit { it[VOD_PLAYER_KEY] = player }
    }

    /**
     * Overwrites the previous value. The only way the three last-category keys are removed is
     * clearAll.
     */
    suspend fun setLastLiveCategory(categoryId: String) {
        dataStore.edit { it[LAST_LIVE_CATEGORY_KEY] = categoryId }
    }

    suspend fun setLastVodCategory(categoryId: String) {
        dataStore.edit { it[LAST_VOD_CATEGORY_KEY] = categoryId }
    }

    suspend fun setLastSeriesCategory(categoryId: String) {
        dataStore.edit { it[LAST_SERIES_CATEGORY_KEY] = categoryId }
    }

    /**
     * Parses, flips membership and rewrites inside one edit, so two quick toggles cannot overwrite
     * each other. For example, stored "5,9" toggled with 9 becomes "5", and toggled with 3 becomes
     * "5,9,3", because the mutable set keeps insertion order.
     */
    suspend fun toggleFavoriteChannel(channelId: Int) {
        dataStore.edit { prefs ->
            val current = stringToSet(prefs[FAVORITE_CHANNELS]).mapNotNull { it.toIntOrNull() }.toMutableSet()
            if (current.contains(channelId)) {
                current.remove(channelId)
            } else {
                current.add(channelId)
            }
            // When the last favorite is removed, this stores an empty string instead of deleting
            // the key. Readers then get an empty set.
            prefs[FAVORITE_CHANNELS] = current.joinToString(",")
        }
    }

    /**
     * Same toggle as toggleFavoriteChannel, applied to the VOD favorites key.
     */
    suspend fun toggleFavoriteVod(vodId: Int) {
        dataStore.edit { prefs ->
            val current = stringToSet(prefs[FAVORITE_VOD]).mapNotNull { it.toIntOrNull() }.toMutableSet()
            if (current.contains(vodId)) {
                current.remove(vodId)
            } else {
                current.add(vodId)
            }
            prefs[FAVORITE_VOD] = current.joinToString(",")
        }
    }

    /**
     * Same toggle as toggleFavoriteChannel, applied to the series favorites key.
     */
    suspend fun toggleFavoriteSeries(seriesId: Int) {
        dataStore.edit { prefs ->
            val current = stringToSet(prefs[FAVORITE_SERIES]).mapNotNull { it.toIntOrNull() }.toMutableSet()
            if (current.contains(seriesId)) {
                current.remove(seriesId)
            } else {
                current.add(seriesId)
            }
            prefs[FAVORITE_SERIES] = current.joinToString(",")
        }
    }

    /**
     * Only "live", "vod" and "series" select a key. Any other type returns before any edit, so
     * nothing is written.
     */
    suspend fun toggleCategoryVisibility(type: String, categoryId: String) {
        val key = when (type) {
            "live" -> HIDDEN_LIVE_CATEGORIES_KEY
            "vod" -> HIDDEN_VOD_CATEGORIES_KEY
            "series" -> HIDDEN_SERIES_CATEGORIES_KEY
            else -> return
        }
        // The read happens inside edit so the toggle applies to the latest stored value, not to a
        // snapshot taken earlier.
        dataStore.edit { prefs ->
            val current = stringToSet(prefs[key]).toMutableSet()
            if (current.contains(categoryId)) {
                current.remove(categoryId)
            } else {
                current.add(categoryId)
            }
            prefs[key] = current.joinToString(",")
        }
    }

    /**
     * Replaces the whole hidden set in one write, serialised by setToString, instead of toggling
     * ids one at a time.
     */
    suspend fun setHiddenLiveCategories(ids: Set<String>) {
        dataStore.edit { prefs ->
            prefs[HIDDEN_LIVE_CATEGORIES_KEY] = setToString(ids)
        }
    }

    suspend fun setHiddenVodCategories(ids: Set<String>) {
        dataStore.edit { prefs ->
            prefs[HIDDEN_VOD_CATEGORIES_KEY] = setToString(ids)
        }
    }

    suspend fun setHiddenSeriesCategories(ids: Set<String>) {
        dataStore.edit { prefs ->
            prefs[HIDDEN_SERIES_CATEGORIES_KEY] = setToString(ids)
        }
    }

    // Lock/unlock categories
    suspend fun lockCategory(type: String, categoryId: String) {
        // Adding an id that is already locked leaves the set unchanged, but the key is still
        // rewritten.
        val key = when (type) {
            "live" -> LOCKED_LIVE_CATEGORIES_KEY
            "vod" -> LOCKED_VOD_CATEGORIES_KEY
            "series" -> LOCKED_SERIES_CATEGORIES_KEY
            else -> return
        }
        dataStore.edit { prefs ->
            val current = stringToSet(prefs[key]).toMutableSet()
            current.add(categoryId)
            prefs[key] = current.joinToString(",")
        }
    }

    /**
     * Removing an id that is not locked is harmless; the set is rewritten as it was.
     */
    suspend fun unlockCategory(type: String, categoryId: String) {
        val key = when (type) {
            "live" -> LOCKED_LIVE_CATEGORIES_KEY
            "vod" -> LOCKED_VOD_CATEGORIES_KEY
            "series" -> LOCKED_SERIES_CATEGORIES_KEY
            else -> return
        }
        dataStore.edit { prefs ->
            val current = stringToSet(prefs[key]).toMutableSet()
            current.remove(categoryId)
            prefs[key] = current.joinToString(",")
        }
    }

    /**
     * The key and its timestamp are written in the same edit, so the timestamp always belongs to
     * the stored key.
     */
    suspend fun saveTmdbApiKey(key: String) {
        dataStore.edit {
            it[TMDB_API_KEY_CACHED] = key
            it[TMDB_API_KEY_TIMESTAMP] = System.currentTimeMillis()
        }
    }

    /**
     * Takes a single snapshot with first(), not a stream. Returns null until saveTmdbApiKey has
     * run.
     */
    suspend fun getTmdbApiKeyCached(): String? {
        return dataStore.data.first()[TMDB_API_KEY_CACHED]
    }

    /**
     * Returns 0L when no key was ever saved, so any elapsed time measured against it comes out as
     * the full epoch millis.
     */
    suspend fun getTmdbApiKeyTimestamp(): Long {
        return dataStore.data.first()[TMDB_API_KEY_TIMESTAMP] ?: 0L
    }

    /**
     * Falls back to "category" when no mode is stored, the same default getContentLoadingMode
     * uses.
     */
    val contentLoadingMode: Flow<String> = dataStore.data.map { prefs ->
        prefs[CONTENT_LOADING_MODE_KEY] ?: "category"
    }

    /**
     * The mode and the has-set flag change in one transaction, so a reader never sees a stored
     * mode without the flag.
     */
    suspend fun setContentLoadingMode(mode: String) {
        dataStore.edit {
            it[CONTENT_LOADING_MODE_KEY] = mode
            it[HAS_USER_SET_LOADING_MODE] = true
        }
    }

    /**
     * One-shot counterpart of contentLoadingMode, for callers that need a value instead of a
     * stream.
     */
    suspend fun getContentLoadingMode(): String {
        return dataStore.data.first()[CONTENT_LOADING_MODE_KEY] ?: "category"
    }

    /**
     * False until setContentLoadingMode is first called, and false again after clearAll.
     */
    suspend fun hasUserSetLoadingMode(): Boolean {
        return dataStore.data.first()[HAS_USER_SET_LOADING_MODE] ?: false
    }

    /**
     * Order is preserved, with the most recent first. Blank tokens are filtered out, so a stored
     * empty string yields an empty list.
     */
    val recentlyWatchedVod: Flow<List<Int>> = dataStore.data.map { prefs ->
        prefs[RECENTLY_WATCHED_VOD]?.split(",")?.filter { it.isNotBlank() }?.mapNotNull { it.toIntOrNull() } ?: emptyList()
    }

    val recentlyWatchedSeries: Flow<List<Int>> = dataStore.data.map { prefs ->
        prefs[RECENTLY_WATCHED_SERIES]?.split(",")?.filter { it.isNotBlank() }?.mapNotNull { it.toIntOrNull() } ?: emptyList()
    }

    /**
     * Moves the id to the front without duplicating it. For example, "7,3,9" plus 3 becomes [7,9],
     * then [3,7,9].
     */
    suspend fun addRecentlyWatchedVod(vodId: Int) {
        dataStore.edit { prefs ->
            val current = prefs[RECENTLY_WATCHED_VOD]?.split(",")?.filter { it.isNotBlank() }?.mapNotNull { it.toIntOrNull() }?.toMutableList() ?: mutableListOf()
            current.remove(vodId)
            current.add(0, vodId)
            // Only the first 30 ids are kept, so when a new id is added to a full list, the oldest
            // one is dropped.
            prefs[RECENTLY_WATCHED_VOD] = current.take(30).joinToString(",")
        }
    }



    /**
     * Same move-to-front and 30-entry cap as addRecentlyWatchedVod.
     */
    suspend fun addRecentlyWatchedSeries(seriesId: Int) {
        dataStore.edit { prefs ->
            val current = prefs[RECENTLY_WATCHED_SERIES]?.split(",")?.filter { it.isNotBlank() }?.mapNotNull { it.toIntOrNull() }?.toMutableList() ?: mutableListOf()
            current.remove(seriesId)
            current.add(0, seriesId)
            prefs[RECENTLY_WATCHED_SERIES] = current.take(30).joinToString(",")
        }
    }

    /**
     * Overwrites the list with validIds exactly as given. No dedupe, reordering or 30-entry cap is
     * applied here.
     */
    suspend fun cleanRecentlyWatchedVod(validIds: List<Int>) {
        dataStore.edit { prefs ->
            prefs[RECENTLY_WATCHED_VOD] = validIds.joinToString(",")
        }
    }

    /**
     * Same wholesale replacement as cleanRecentlyWatchedVod, applied to the series list.
     */
    suspend fun cleanRecentlyWatchedSeries(validIds: List<Int>) {
        dataStore.edit { prefs ->
            prefs[RECENTLY_WATCHED_SERIES] = validIds.joinToString(",")
        }
    }

    // ★ Borra TODAS las preferencias excepto el idioma y el device id
    suspend fun clearAll() {
        // Language and device id are read before prefs.clear() wipes them, then written back
        // within the same edit. Absent values stay absent.
        dataStore.edit { prefs ->
            val savedLang = prefs[LANGUAGE_KEY]
            val savedDeviceId = prefs[DEVICE_ID_KEY]
            prefs.clear()
            if (savedLang != null) prefs[LANGUAGE_KEY] = savedLang
            if (savedDeviceId != null) prefs[DEVICE_ID_KEY] = savedDeviceId
        }
    }

    suspend fun setVersionBlocked(blocked: Boolean) {
        dataStore.edit { it[VERSION_BLOCKED_KEY] = blocked }
    }

    /**
     * Reads false when the flag was never set, and again after clearAll.
     */
    suspend fun isVersionBlocked(): Boolean {
        return dataStore.data.first()[VERSION_BLOCKED_KEY] ?: false
    }

    /**
     * Each "id:ms" token becomes a map entry, and tokens without ":" are skipped. For example,
     * "12:90000,7:6000" emits {12=90000, 7=6000}. An unparsable millisecond part becomes 0L.
     */
    val vodPlaybackPositions: Flow<Map<Int, Long>> = dataStore.data.map { prefs ->
        prefs[VOD_PLAYBACK_POSITIONS]?.split(",")?.filter { it.contains(":") }?.associate { entry ->
            val parts = entry.split(":")
            (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toLongOrNull() ?: 0L)
        } ?: emptyMap()
    }

    val seriesPlaybackPositions: Flow<Map<Int, Long>> = dataStore.data.map { prefs ->
        prefs[SERIES_PLAYBACK_POSITIONS]?.split(",")?.filter { it.contains(":") }?.associate { entry ->
            val parts = entry.split(":")
            (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toLongOrNull() ?: 0L)
        } ?: emptyMap()
    }

    /**
     * Parses, updates and rewrites within one edit, then serialises the map back as "id:ms"
     * tokens.
     */
    suspend fun saveVodPlaybackPosition(vodId: Int, positionMs: Long) {
        dataStore.edit { prefs ->
            val map = prefs[VOD_PLAYBACK_POSITIONS]?.split(",")?.filter { it.contains(":") }?.associate { entry ->
                val parts = entry.split(":")
                (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toLongOrNull() ?: 0L)
            }?.toMutableMap() ?: mutableMapOf()
            // Only positions beyond 5000 ms are kept. For example, 4000 removes the entry instead
            // of storing it, so short views leave no resume point.
            if (positionMs > 5000) {
                map[vodId] = positionMs
            } else {
                map.remove(vodId)
            }
            prefs[VOD_PLAYBACK_POSITIONS] = map.entries.joinToString(",") { "${it.key}:${it.value}" }
        }
    }

    /**
     * Clears by saving 0, which falls under the 5000 ms threshold and removes the entry.
     */
    suspend fun clearVodPlaybackPosition(vodId: Int) {
        saveVodPlaybackPosition(vodId, 0)
    }

    /**
     * Same parsing as the playback positions, but values are Floats, and an unparsable value
     * becomes 0f.
     */
    val vodWatchProgress: Flow<Map<Int, Float>> = dataStore.data.map { prefs ->
        prefs[VOD_WATCH_PROGRESS]?.split(",")?.filter { it.contains(":") }?.associate { entry ->
            val parts = entry.split(":")
            (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toFloatOrNull() ?: 0f)
        } ?: emptyMap()
    }

    val seriesWatchProgress: Flow<Map<Int, Float>> = dataStore.data.map { prefs ->
        prefs[SERIES_WATCH_PROGRESS]?.split(",")?.filter { it.contains(":") }?.associate { entry ->
            val parts = entry.split(":")
            (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toFloatOrNull() ?: 0f)
        } ?: emptyMap()
    }

    suspend fun saveVodWatchProgress(vodId: Int, progress: Float) {
        dataStore.edit { prefs ->
            val map = prefs[VOD_WATCH_PROGRESS]?.split(",")?.filter { it.contains(":") }?.associate { entry ->
                val parts = entry.split(":")
                (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toFloatOrNull() ?: 0f)
            }?.toMutableMap() ?: mutableMapOf()
            // Progress at or below 0.01f removes the entry, so 0f clears it and 0.25f is stored.
            if (progress > 0.01f) {
                map[vodId] = progress
            } else {
                map.remove(vodId)
            }
            // Floats are written with their default toString, for example "3:0.25", which
            // toFloatOrNull reads back.
            prefs[VOD_WATCH_PROGRESS] = map.entries.joinToString(",") { "${it.key}:${it.value}" }
        }
    }

    suspend fun saveSeriesWatchProgress(seriesId: Int, progress: Float) {
        dataStore.edit { prefs ->
            val map = prefs[SERIES_WATCH_PROGRESS]?.split(",")?.filter { it.contains(":") }?.associate { entry ->
                val parts = entry.split(":")
                (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toFloatOrNull() ?: 0f)
            }?.toMutableMap() ?: mutableMapOf()
            // Same 0.01f threshold as saveVodWatchProgress.
            if (progress > 0.01f) {
                map[seriesId] = progress
            } else {
                map.remove(seriesId)
            }
            prefs[SERIES_WATCH_PROGRESS] = map.entries.joinToString(",") { "${it.key}:${it.value}" }
        }
    }

    /**
     * Same 5000 ms rule as saveVodPlaybackPosition, but keyed by episode id in the series
     * positions map.
     */
    suspend fun saveSeriesPlaybackPosition(episodeId: Int, positionMs: Long) {
        dataStore.edit { prefs ->
            val map = prefs[SERIES_PLAYBACK_POSITIONS]?.split(",")?.filter { it.contains(":") }?.associate { entry ->
                val parts = entry.split(":")
                (parts[0].toIntOrNull() ?: 0) to (parts.getOrNull(1)?.toLongOrNull() ?: 0L)
            }?.toMutableMap() ?: mutableMapOf()
            if (positionMs > 5000) {
                map[episodeId] = positionMs
            } else {
                map.remove(episodeId)
            }
            prefs[SERIES_PLAYBACK_POSITIONS] = map.entries.joinToString(",") { "${it.key}:${it.value}" }
        }
    }

    /**
     * Saving 0 falls under the threshold, so the episode's entry is removed.
     */
    suspend fun clearSeriesPlaybackPosition(episodeId: Int) {
        saveSeriesPlaybackPosition(episodeId, 0)
    }

}
