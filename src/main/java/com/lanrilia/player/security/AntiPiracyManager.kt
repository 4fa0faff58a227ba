package com.lanrilia.player.security

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lanrilia.player.security.SecurityGuard.SecurityConfig
import kotlinx.coroutines.tasks.await

/**
 * Anti-piracy integration with Firebase Remote Config.
 *
 * Fetches admin-controlled flags:
 *   - [SecurityConfig] — which threats to detect (OFF by default)
 *   - [TrapConfig] — what to do on clone detection (OFF by default)
 */
object AntiPiracyManager {

    private const val TAG = "AntiPiracy"

    // ═══════════════════════════════════════════════════════════════════
    // ── Security Config Keys (OFF by default — admin must enable) ──
    // ═══════════════════════════════════════════════════════════════════

    const val KEY_SEC_EMULATOR: String = "sec_emulator"
    /**
     * These strings must match the parameter names set in the Remote Config console; if one is
     * renamed on only one side, its detection reads only its default.
     */
    const val KEY_SEC_ROOT: String = "sec_root"
    const val KEY_SEC_VPN: String = "sec_vpn"
    const val KEY_SEC_PROXY: String = "sec_proxy"
    const val KEY_SEC_FRIDA: String = "sec_frida"
    const val KEY_SEC_XPOSED: String = "sec_xposed"
    const val KEY_SEC_DEBUGGER: String = "sec_debugger"
    const val KEY_SEC_SNIFFER_APPS: String = "sec_sniffer_apps"
    const val KEY_SEC_HACKING_TOOLS: String = "sec_hacking_tools"
    const val KEY_SEC_CUSTOM_BLOCKLIST: String = "sec_custom_blocklist"

    /**
     * Fetch security detection config from Firebase Remote Config.
     *
     * ALL PARAMETERS DEFAULT TO false — safe behavior until admin enables.
     * Detections only activate when admin explicitly sets them to true.
     */
    suspend fun fetchSecurityConfig(): SecurityConfig {
        return try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()

            // Within an hour of the last successful fetch, fetchAndActivate returns cached values
            // instead of contacting the server, so a flag change can take up to an hour to apply.
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L) // 1 hour cache
                .build()
            remoteConfig.setConfigSettingsAsync(settings).await()

            // Defaults are registered before fetching, so a key absent on the server reads as
            // false here, or as an empty blocklist.
            remoteConfig.setDefaultsAsync(
                mapOf(
                    KEY_SEC_EMULATOR to false, // OFF — admin enables
                    KEY_SEC_ROOT to false, // OFF — admin enables
                    KEY_SEC_VPN to false, // OFF — admin enables
                    KEY_SEC_PROXY to false, // OFF — admin enables
                    KEY_SEC_FRIDA to false, // OFF — admin enables
                    KEY_SEC_XPOSED to false, // OFF — admin enables
                    KEY_SEC_DEBUGGER to false, // OFF — admin enables
                    KEY_SEC_SNIFFER_APPS to false, // OFF — admin enables
                    KEY_SEC_HACKING_TOOLS to false, // OFF — admin enables
                    KEY_SEC_CUSTOM_BLOCKLIST to "" // empty — no custom blocklist
                )
            ).await()

            // If fetch or activation fails, await throws and the catch returns the fallback, so a
            // partly built config is never returned.
            remoteConfig.fetchAndActivate().await()

            val config =
                SecurityConfig(
                    emulator = remoteConfig.getBoolean(KEY_SEC_EMULATOR),
                    root = remoteConfig.getBoolean(KEY_SEC_ROOT),
                    vpn = remoteConfig.getBoolean(KEY_SEC_VPN),
                    proxy = remoteConfig.getBoolean(KEY_SEC_PROXY),
                    frida = remoteConfig.getBoolean(KEY_SEC_FRIDA),
                    xposed = remoteConfig.getBoolean(KEY_SEC_XPOSED),
                    debugger = remoteConfig.getBoolean(KEY_SEC_DEBUGGER),
                    snifferApps = remoteConfig.getBoolean(KEY_SEC_SNIFFER_APPS),
                    hackingTools = remoteConfig.getBoolean(KEY_SEC_HACKING_TOOLS),
                    customBlocklist = remoteConfig.getString(KEY_SEC_CUSTOM_BLOCKLIST)
                )

            config
        } catch (e: Exception) {
            Log.e(TAG, "Security config fetch failed — all OFF (safe default)", e)
            // Any failure yields SecurityConfig's constructor defaults, regardless of what the
            // server holds.
            SecurityConfig()
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // ── Trap Config Keys (clone behavior) ──
    // ═══════════════════════════════════════════════════════════════════

    const val KEY_OVERLAY_ENABLED: String = "clone_overlay_enabled"
    /**
     * Like the security keys, these must match the Remote Config parameter names exactly.
     */
    const val KEY_OVERLAY_TEXT: String = "clone_overlay_text"
    const val KEY_OVERLAY_IMAGE: String = "clone_overlay_image"
    const val KEY_CLONE_KILL: String = "clone_kill"

    /** Trap configuration fetched from Remote Config. */
    data class TrapConfig(
        val overlayEnabled: Boolean = false,
        val overlayText: String = "",
        val overlayImageUrl: String = "",
        val killApp: Boolean = false
    )

    /**
     * Fetch trap/overlay config from Firebase Remote Config.
     *
     * **All parameters default to safe (disabled) values.**
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun fetchTrapConfig(): TrapConfig = try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()

            /**
             * An interval of 0 lets every call request fresh values, so a trap change applies on
             * the next call rather than after a cache period.
             */
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L) // always fetch fresh
                .build()
            remoteConfig.setConfigSettingsAsync(settings).await()

            remoteConfig.setDefaultsAsync(
                mapOf(
                    KEY_OVERLAY_ENABLED to false,
                    KEY_OVERLAY_TEXT to "This is an unauthorized copy",
                    KEY_OVERLAY_IMAGE to "",
                    KEY_CLONE_KILL to false
                )
            ).await()

            remoteConfig.fetchAndActivate().await()

            TrapConfig(
                overlayEnabled = remoteConfig.getBoolean(KEY_OVERLAY_ENABLED),
                overlayText = remoteConfig.getString(KEY_OVERLAY_TEXT),
                overlayImageUrl = remoteConfig.getString(KEY_OVERLAY_IMAGE),
                killApp = remoteConfig.getBoolean(KEY_CLONE_KILL)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Trap config fetch failed (safe default)", e)
            // On failure overlayText is the empty TrapConfig default, not the message registered
            // as the Remote Config default above.
            TrapConfig()
        }
}
