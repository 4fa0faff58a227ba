package com.lanrilia.player.core.network

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lanrilia.player.core.datastore.DomainManager
import com.lanrilia.player.core.datastore.UserPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

/**
 * Remote Config values of the app: the domain pool, the app update, the support QR and the TMDB key.
 * A failed fetch keeps the values of the last one.
 */
@Singleton
class FirebaseConfigManager @Inject constructor(
    private val domainManager: DomainManager,
    private val userPreferences: UserPreferences
) {
    companion object {
        const val KEY_DOMAINS = "domains"
        const val KEY_APP_UPDATE = "app_update"
        const val KEY_WHATSAPP_QR = "whatsapp_qr_url"
        const val KEY_TMDB_API_KEY = "tmdb_api_key"
        const val KEY_TMDB_BASE_URL = "tmdb_base_url"
        const val KEY_APP_NAME = "app_name"
        const val KEY_LOAD_BALANCING_KEY = "load_balancing_key"
        private const val TMDB_KEY_MAX_AGE_MS = 24 * 60 * 60 * 1000L
    }

    data class AppUpdate(val versionCode: Int, val apkUrl: String, val forceUpdate: Boolean)

    private val remoteConfig get() = FirebaseRemoteConfig.getInstance()

    private suspend fun fetch(intervalSeconds: Long? = null) {
        try {
            if (intervalSeconds != null) {
                remoteConfig.setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(intervalSeconds).build()
                ).await()
            }
            remoteConfig.fetchAndActivate().await()
        } catch (_: Exception) { }
    }

    /**
     * Fetches at once and hands the domain list to [DomainManager]; false when there is none.
     */
    suspend fun forceRefresh(): Boolean {
        fetch(intervalSeconds = 0)
        val domains = remoteConfig.getString(KEY_DOMAINS)
        if (domains.isBlank()) return false
        domainManager.updateDomains(domains)
        return true
    }

    suspend fun getAppUpdate(): AppUpdate? {
        fetch()
        val json = remoteConfig.getString(KEY_APP_UPDATE).takeIf { it.isNotBlank() } ?: return null
        val update = JSONObject(json)
        return AppUpdate(
            versionCode = update.optInt("version_code", 0),
            apkUrl = update.optString("apk_url", ""),
            forceUpdate = update.optBoolean("force_update", false)
        )
    }

    suspend fun getWhatsAppQrUrl(): String {
        fetch()
        return remoteConfig.getString(KEY_WHATSAPP_QR)
    }

    /**
     * The cached key while it is younger than a day, else the remote one; throws when neither exists.
     */
    suspend fun getTmdbApiKey(): String {
        val cached = userPreferences.getTmdbApiKeyCached()
        val age = System.currentTimeMillis() - userPreferences.getTmdbApiKeyTimestamp()
        if (!cached.isNullOrBlank() && age < TMDB_KEY_MAX_AGE_MS) return cached
        fetch()
        val key = remoteConfig.getString(KEY_TMDB_API_KEY)
        if (key.isBlank()) return cached?.takeIf { it.isNotBlank() } ?: throw IllegalStateException("No TMDB API key")
        userPreferences.saveTmdbApiKey(key)
        return key
    }
}
