/*
 * Adds query parameters to each outgoing OkHttp request. Requests with action=getactivecodepass
 * get only the app name. Requests that already carry a username pass through unchanged. All others
 * get the stored username and password, read from SessionManager by blocking, plus mac and appname
 * unless the login mode is "credentials".
 */
package com.lanrilia.player.core.network.interceptor

import com.lanrilia.player.core.datastore.SessionManager

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val sessionManager: SessionManager,
    private val appName: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalUrl = originalRequest.url

        val action = originalUrl.queryParameter("action")
        // This branch returns before any session read, so this action never receives credentials.
        if (action == "getactivecodepass") {
            val newUrl = originalUrl.newBuilder()
                .addQueryParameter("appname", appName)
                .build()
            return chain.proceed(originalRequest.newBuilder().url(newUrl).build())
        }

        // Checking for an existing username keeps callers' own credentials and avoids adding a
        // second set.
        if (originalUrl.queryParameter("username") != null) {
            return chain.proceed(originalRequest)
        }

        // Interceptors run synchronously, so the stored session values are read by blocking.
        val (username, password, mac, mode) = runBlocking {
            data class Creds(
                val username: String,
                val password: String,
                val mac: String,
                val mode: String
            )

            val creds = Creds(
                sessionManager.getUsername(),
                sessionManager.getPassword(),
                sessionManager.getMac(),
                sessionManager.getLoginMode()
            )
            // A list is returned so the four strings can be destructured positionally; changing
            // the order here swaps the values above.
            listOf(creds.username, creds.password, creds.mac, creds.mode)
        }

        // A blank username means no stored session, so the request goes out unmodified.
        if (username.isBlank()) return chain.proceed(originalRequest)

        val newUrl = originalUrl.newBuilder()
            .addQueryParameter("username", username)
            .addQueryParameter("password", password)
            .apply {
                // Any mode other than exactly "credentials", including an empty one, adds mac and
                // appname.
                if (mode != "credentials") {
                    addQueryParameter("mac", mac)
                    addQueryParameter("appname", appName)
                }
            }
            .build()

        return chain.proceed(originalRequest.newBuilder().url(newUrl).build())
    }
}
