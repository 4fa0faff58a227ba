package com.lanrilia.player.core.network.interceptor

import com.lanrilia.player.core.datastore.SessionManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that rewrites the scheme, host and port of every outgoing request
 * to match the server URL stored in [SessionManager].
 *
 * How it works:
 *  - On every request, look up the user's `serverUrl` from
 *    [SessionManager] (synchronously via runBlocking — interceptors must be
 *    synchronous).
 *  - Parse the stored URL into scheme + host + port and copy them onto the
 *    outgoing request.
 *  - If no serverUrl is stored, or it can't be parsed, pass the request through
 *    unchanged.
 */
class ServerUrlInterceptor @Inject constructor(
    private val sessionManager: SessionManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // Blocks the OkHttp thread on every request because intercept must return synchronously.
        val serverUrl = runBlocking(Dispatchers.IO) {
            sessionManager.getServerUrl()
        }

        if (serverUrl.isBlank()) {
            return chain.proceed(original)
        }

        // An unparseable value, such as one without an http or https scheme, yields null, and the
        // request goes through unchanged.
        val parsed = serverUrl.toHttpUrlOrNull() ?: return chain.proceed(original)

        // Copy scheme + host + port from stored URL onto the outgoing request.
        // Keep original path + query.
        val newUrl = original.url.newBuilder()
            .scheme(parsed.scheme)
            .host(parsed.host)
            .port(parsed.port)
            .build()

        // The new URL carries the original path and query, and all other request parts are copied.
        val newReq = original.newBuilder().url(newUrl).build()
        return chain.proceed(newReq)
    }
}
