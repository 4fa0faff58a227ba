package com.lanrilia.player.core.network.interceptor

import android.util.Log
import com.lanrilia.player.core.datastore.DomainManager
import com.lanrilia.player.core.network.FirebaseConfigManager
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that implements domain failover.
 *
 * When a request fails with a connection error, a "domain down" HTTP status, or an HTML
 * block page on an API endpoint, it rewrites the request to use the next available domain.
 *
 * Flow:
 * 1. Rewrite request URL with current domain from DomainManager
 * 2. Execute request
 * 3. If result is a connection error, a domain-down status or a block page:
 *    a. Call DomainManager.switchToNextDomain()
 *    b. Rewrite request to new domain
 *    c. Retry (up to total domain count)
 * 4. If all domains fail:
 *    a. Call FirebaseConfigManager.forceRefresh() (once, synchronous)
 *    b. If refresh succeeded: retry with new domains
 *    c. If refresh failed: surface original error (no infinite loop)
 */
class DomainFailoverInterceptor @Inject constructor(
    private val domainManager: DomainManager,
    private val firebaseConfigManager: dagger.Lazy<FirebaseConfigManager>
) : Interceptor {

    companion object {
        private const val TAG = "DomainFailover"
        // Codes that indicate the host is down or unreachable:
        //   502 Bad Gateway, 503 Service Unavailable, 504 Gateway Timeout
        //   520–524: Cloudflare-specific (origin unreachable / refused / timeout)
        //   530:     Cloudflare origin/DNS error
        // Other errors (e.g. 401/403/404/500) are passed through, as the host is alive.
        private val DOMAIN_DOWN_CODES = setOf(502, 503, 504, 520, 521, 522, 523, 524, 530)

        // Cap on how many bytes of a response we sample to detect HTML block pages.
        private const val BLOCK_PAGE_PEEK_BYTES = 256L
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        interceptWithFailover(chain, allowFirebaseRefresh = true)

    private fun interceptWithFailover(
        chain: Interceptor.Chain,
        allowFirebaseRefresh: Boolean
    ): Response {
        val originalRequest = chain.request()
        // At least one attempt even when the domain list is empty, and one per configured domain
        // otherwise, so a single pass never cycles past the pool size.
        val totalAttempts = maxOf(domainManager.getAllDomains().size, 1)
        var lastException: IOException? = null

        // Inner retry loop across domains
        repeat(totalAttempts) {
            val currentDomain = domainManager.getCurrentDomain()
            val domainUrl = currentDomain.toHttpUrlOrNull()
            // An unparseable domain uses up one attempt. The switch result is not checked here, so
            // the refresh path is never entered from this branch.
            if (domainUrl == null) {
                Log.e(TAG, "Invalid domain URL: $currentDomain, switching...")
                runBlocking { domainManager.switchToNextDomain() }
                return@repeat
            }

            val newUrl = originalRequest.url.newBuilder()
                .scheme(domainUrl.scheme)
                .host(domainUrl.host)
                .port(domainUrl.port)
                .build()

            val newRequest = originalRequest.newBuilder().url(newUrl).build()

            try {
                val response = chain.proceed(newRequest)

                if (response.code in DOMAIN_DOWN_CODES) {
                    // The discarded response must be closed before retrying, or its connection and
                    // body stay held.
                    response.close()
                    val nextDomain = runBlocking(Dispatchers.IO) { domainManager.switchToNextDomain() }
                    // A null next domain ends this pass early and hands over to the one-time
                    // refresh instead of using the remaining attempts.
                    if (nextDomain == null) {
                        // All configured domains are down — try Firebase refresh once.
                        return tryFirebaseRefreshOrThrow(
                            chain = chain,
                            allowFirebaseRefresh = allowFirebaseRefresh,
                            cause = null,
                            failureMessage = "All domains down (HTTP ${response.code})"
                        )
                    }
                    return@repeat
                }

                // Block-page guard: /player_api.php and /xmltv.php are expected to return
                // JSON or XML, never HTML. An HTML response there is treated as an intercepted
                // host and the next domain is tried.
                if (isLikelyApiRequest(newRequest) && isBlockPageResponse(response)) {
                    // peekBody does not consume the body, so the response still has to be closed
                    // here.
                    response.close()
                    val nextDomain = runBlocking(Dispatchers.IO) { domainManager.switchToNextDomain() }
                    if (nextDomain == null) {
                        return tryFirebaseRefreshOrThrow(
                            chain = chain,
                            allowFirebaseRefresh = allowFirebaseRefresh,
                            cause = null,
                            failureMessage = "All domains return block pages"
                        )
                    }
                    return@repeat
                }

                // If the response is successful, mark this domain as working
                if (response.isSuccessful) {
                    runBlocking {
                        domainManager.markCurrentWorking()
                    }
                }

                return response

            } catch (e: IOException) {
                // Kept so that running out of attempts rethrows the last connection error rather
                // than a generic one.
                lastException = e

                // Only failover on connection errors
                if (e is ConnectException ||
                    e is UnknownHostException ||
                    e is SocketTimeoutException
                ) {
                    val nextDomain = runBlocking(Dispatchers.IO) { domainManager.switchToNextDomain() }
                    if (nextDomain == null) {
                        return tryFirebaseRefreshOrThrow(
                            chain = chain,
                            allowFirebaseRefresh = allowFirebaseRefresh,
                            cause = e,
                            failureMessage = "All domains unreachable"
                        )
                    }
                } else {
                    // Other I/O errors mean the host answered or the failure is not host-related,
                    // so there is no failover.
                    throw e
                }
            }
        }

        // Reached when every attempt was used without switchToNextDomain returning null. The
        // generic message applies when no IOException was seen, for example status codes or block
        // pages only.
        throw lastException ?: IOException("Domain failover exhausted all attempts")
    }

    /**
     * Inspects response headers + a small body peek to decide whether the response is an HTML
     * block/intercept page. We sample at most [BLOCK_PAGE_PEEK_BYTES] from the buffered source
     * via peekBody() so the main body remains readable downstream.
     *
     * Triggers if EITHER:
     *   - content-type contains "text/html"
     *   - the body, ignoring leading whitespace, starts with "<"
     */
    private fun isBlockPageResponse(response: Response): Boolean {
        // Lowercased so "Text/HTML; charset=UTF-8" matches.
        val contentType = response.header("Content-Type")?.lowercase().orEmpty()
        if (contentType.contains("text/html")) return true

        return try {
            val peeked = response.peekBody(BLOCK_PAGE_PEEK_BYTES).string()
                .trimStart { it.isWhitespace() }
            // An empty or whitespace-only body is not treated as a block page.
            peeked.isNotEmpty() && peeked[0] == '<'
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Scope filter: only the API endpoints whose responses we always expect to be non-HTML
     * (Xtream API → JSON, /xmltv.php → XMLTV). Checking only these avoids false-positives on
     * legitimate HTML responses from other endpoints.
     */
    private fun isLikelyApiRequest(request: okhttp3.Request): Boolean {
        val path = request.url.encodedPath
        // Substring match, so the endpoint name matches anywhere in the path, including under a
        // prefix.
        return path.contains("player_api.php") || path.contains("xmltv.php")
    }

    /**
     * Calls Firebase Remote Config [forceRefresh] once, then re-enters the failover loop with
     * the refreshed domain pool. Throws an [IOException] wrapping [cause] when refresh isn't
     * allowed or fails, so the caller gets a real error instead of an endless retry.
     */
    private fun tryFirebaseRefreshOrThrow(
        chain: Interceptor.Chain,
        allowFirebaseRefresh: Boolean,
        cause: Throwable?,
        failureMessage: String
    ): Response {
        // The recursive pass arrives here with false, so recursion is at most one level deep.
        if (!allowFirebaseRefresh) {
            Log.e(TAG, "$failureMessage — Firebase refresh budget exhausted")
            throw IOException("$failureMessage. Firebase refresh did not yield working domains.", cause)
        }
        val refreshed = runBlocking(Dispatchers.IO) {
            try {
                firebaseConfigManager.get().forceRefresh()
            } catch (e: Exception) {
                false
            }
        }
        if (!refreshed) {
            Log.e(TAG, "Firebase refresh failed — surfacing original error")
            throw IOException("$failureMessage. Firebase refresh failed.", cause)
        }
        // One more loop with the freshly-loaded domain pool (allowFirebaseRefresh=false
        // so a second-tier failure terminates cleanly).
        return interceptWithFailover(chain, allowFirebaseRefresh = false)
    }
}
