/*
 * Derives a device identifier from Android build properties and keeps it in a preferences
 * DataStore. On the first request the build strings are concatenated, hashed with SHA-256, and the
 * first 12 hex characters become a MAC-style ID. Later requests return the stored value. The
 * deviceId flow emits an empty string until an ID is saved.
 */
package com.lanrilia.player.core.datastore

import android.annotation.SuppressLint
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class DeviceIdManager @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    private val deviceIdKey = stringPreferencesKey("device_id")

    val deviceId: Flow<String> = dataStore.data.map { it[deviceIdKey] ?: "" }

    // Formats the first 12 hex characters as an upper-case, colon-separated MAC-style string.
    private fun toMacFormat(hash: String): String {
        return hash.take(12).uppercase().chunked(2).joinToString(":")
    }

    @SuppressLint("HardwareIds")
    suspend fun getOrCreateDeviceId(): String {
        val preferences = dataStore.data.first()
        val existingId = preferences[deviceIdKey]

        // A stored ID is returned as is, even if the current build properties would now hash
        // differently.
        if (existingId != null) {
            return existingId
        }

        val newHardwareId = buildHardwareId()

        dataStore.edit { prefs ->
            prefs[deviceIdKey] = newHardwareId
        }

        return newHardwareId
    }

    private fun buildHardwareId(): String {
        // The properties are joined with no separator, so only the combined text affects the hash.
        val raw = Build.BOARD +
                Build.BRAND +
                Build.DEVICE +
                Build.HARDWARE +
                Build.MANUFACTURER +
                Build.MODEL +
                Build.PRODUCT
        val hash = sha256(raw)
        return toMacFormat(hash)
    }

    private fun sha256(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        // Each byte becomes two lower-case hex digits, giving 64 characters; for example
        // "a1b2c3d4e5f6…" later becomes "A1:B2:C3:D4:E5:F6".
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
