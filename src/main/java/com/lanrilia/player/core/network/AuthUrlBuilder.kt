/*
 * Builds the credential query map and the playable stream URLs for live, series and VOD content.
 * Each public call first gets the username, password and MAC through getCredentials, which prefers
 * the session's in-memory cache and otherwise reads the stored values. It then picks the host
 * through getServerUrl and formats one URL tagged with the matching stream type.
 */
package com.lanrilia.player.core.network

import com.lanrilia.player.core.datastore.DomainManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.model.StreamType
import com.lanrilia.player.core.model.StreamUrl
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

@Singleton
class AuthUrlBuilder @Inject constructor(
    private val sessionManager: SessionManager,
    private val domainManager: DomainManager,
    private val appName: String
) {
    data class Credentials(val username: String, val password: String, val mac: String)

    /**
     * The cached values are returned only when all three are non-null. If even one is missing, all
     * three are read again inside runBlocking, which blocks the calling thread until the reads
     * finish.
     */
    private fun getCredentials(): Credentials {
        val cachedUser = sessionManager.cachedUsername
        val cachedPass = sessionManager.cachedPassword
        val cachedMac = sessionManager.cachedMac

        if (cachedUser != null && cachedPass != null && cachedMac != null) {
            return Credentials(cachedUser, cachedPass, cachedMac)
        }

        // Cache miss: read the stored values synchronously
        return runBlocking {
            Credentials(
                sessionManager.getUsername(),
                sessionManager.getPassword(),
                sessionManager.getMac()
            )
        }
    }

    fun buildAuthParams(): Map<String, String> {
        val creds = getCredentials()
        return mapOf("username" to creds.username, "password" to creds.password, "mac" to creds.mac, "appname" to appName)
    }

    /**
     * When the current domain is exactly the hard-coded stream.example value, a non-blank cached
     * server URL replaces it. A null or blank cache falls back to that domain, and any other
     * domain is returned unchanged.
     */
    private fun getServerUrl(): String {
        val currentDomain = domainManager.getCurrentDomain()
        return if (currentDomain == "http://stream.example:80") {
            val cachedUrl = sessionManager.cachedServerUrl
            if (!cachedUrl.isNullOrBlank()) cachedUrl else currentDomain
        } else {
            currentDomain
        }
    }

    fun buildLiveStreamUrl(streamId: Int, format: String = "ts"): StreamUrl {
        val c = getCredentials()
        val host = getServerUrl()
        // No slash is added after the host, so for host h, user u, password p and stream 42 the
        // result is h/live/u/p/42.ts?mac=...&appname=..., with every value inserted as given.
        return StreamUrl("${host}/live/${c.username}/${c.password}/${streamId}.${format}?mac=${c.mac}&appname=${appName}", StreamType.LIVE)
    }

    fun buildSeriesEpisodeUrl(episodeId: Int, extension: String = "mp4"): StreamUrl {
        val c = getCredentials()
        val host = getServerUrl()
        // This uses the same layout as the live URL under the series path, and the extension
        // defaults to mp4.
        return StreamUrl("${host}/series/${c.username}/${c.password}/${episodeId}.${extension}?mac=${c.mac}&appname=${appName}", StreamType.SERIES)
    }

    fun buildVodStreamUrl(vodId: Int, extension: String = "mp4"): StreamUrl {
        val c = getCredentials()
        val host = getServerUrl()
        return StreamUrl("${host}/movie/${c.username}/${c.password}/${vodId}.${extension}?mac=${c.mac}&appname=${appName}", StreamType.VOD)
    }
}
