/*
 * Keeps the logged-in session (username, password, mac, server URL, expiry date and login mode) in
 * a Preferences DataStore, and mirrors four of those values in volatile fields. saveSession and
 * clearSession first set or null the fields, then write or remove all six keys in one edit. The
 * Flow properties follow every DataStore change. The suspend getters answer from the fields and
 * read the current snapshot only when a field is null, storing what they find.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * One shared instance matters because the cache lives in per-object fields, so a second instance
 * would keep its own cache.
 */
@Singleton
class SessionManager @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    // In-memory cache for instant reads (no disk I/O)
    @Volatile var cachedUsername: String? = null
        private set
    @Volatile var cachedPassword: String? = null
        private set
    @Volatile var cachedMac: String? = null
        private set
    @Volatile var cachedServerUrl: String? = null
        private set

    companion object {
        /**
         * MODE_CODE is also the fallback whenever no login mode is stored.
         */
        const val MODE_CODE = "code"
        const val MODE_CREDENTIALS = "credentials"
    }

    private val usernameKey = stringPreferencesKey("session_username")
    private val passwordKey = stringPreferencesKey("session_password")
    private val macKey = stringPreferencesKey("session_mac")
    private val serverUrlKey = stringPreferencesKey("session_server_url")
    private val expDateKey = stringPreferencesKey("session_exp_date")
    private val loginModeKey = stringPreferencesKey("session_login_mode")

    /**
     * Empty strings still count as present, so saved empty credentials give true; only removed or
     * never-written keys give false.
     */
    val isAuthenticated: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[usernameKey] != null && preferences[passwordKey] != null
    }

    /**
     * Missing keys map to an empty string, so collectors cannot tell an absent value from a saved
     * empty one.
     */
    val username: Flow<String> = dataStore.data.map { it[usernameKey] ?: "" }
    val password: Flow<String> = dataStore.data.map { it[passwordKey] ?: "" }
    val mac: Flow<String> = dataStore.data.map { it[macKey] ?: "" }
    val serverUrl: Flow<String> = dataStore.data.map { it[serverUrlKey] ?: "" }
    val expDate: Flow<String> = dataStore.data.map { it[expDateKey] ?: "" }
    val loginMode: Flow<String> = dataStore.data.map { it[loginModeKey] ?: MODE_CODE }

    /**
     * When omitted, expDate and loginMode take their defaults, so such a call overwrites any
     * stored expiry with an empty string and the mode with MODE_CODE.
     */
    suspend fun saveSession(username: String, password: String, mac: String, serverUrl: String, expDate: String = "", loginMode: String = MODE_CODE) {
        // Update cache immediately
        cachedUsername = username
        cachedPassword = password
        cachedMac = mac
        cachedServerUrl = serverUrl
        // Persist to disk
        dataStore.edit { preferences ->
            preferences[usernameKey] = username
            preferences[passwordKey] = password
            preferences[macKey] = mac
            preferences[serverUrlKey] = serverUrl
            preferences[expDateKey] = expDate
            preferences[loginModeKey] = loginMode
        }
    }

    suspend fun clearSession() {
        cachedUsername = null
        cachedPassword = null
        cachedMac = null
        cachedServerUrl = null
        // Removing all six keys in one edit means collectors never see a half-cleared session.
        dataStore.edit { preferences ->
            preferences.remove(usernameKey)
            preferences.remove(passwordKey)
            preferences.remove(macKey)
            preferences.remove(serverUrlKey)
            preferences.remove(expDateKey)
            preferences.remove(loginModeKey)
        }
    }

    suspend fun getLoginMode(): String {
        // Not cached, so each call reads the current snapshot.
        return dataStore.data.first()[loginModeKey] ?: MODE_CODE
    }

    suspend fun getMac(): String {
        // A missing key caches an empty string, which is non-null, so later calls return it
        // without reading the store until saveSession or clearSession changes the field.
        return cachedMac ?: (dataStore.data.first()[macKey] ?: "").also { cachedMac = it }
    }

    suspend fun getPassword(): String {
        return cachedPassword ?: (dataStore.data.first()[passwordKey] ?: "").also { cachedPassword = it }
    }

    suspend fun getServerUrl(): String {
        return cachedServerUrl ?: (dataStore.data.first()[serverUrlKey] ?: "").also { cachedServerUrl = it }
    }

    suspend fun getUsername(): String {
        return cachedUsername ?: (dataStore.data.first()[usernameKey] ?: "").also { cachedUsername = it }
    }
}
