/*
 * Requests focus once ready is true, waiting before each try and retrying on an exception.
 */
package com.lanrilia.player.feature.vod.impl

/**
 * With 60 ms and 5 attempts, a requester that keeps throwing is given up after about 300 ms of
 * delays.
 */
internal const val RETRY_FOCUS_DELAY_MS: Long = 60
internal const val RETRY_FOCUS_MAX_ATTEMPTS: Int = 5

internal suspend inline fun retryFocusRequest(requester: androidx.compose.ui.focus.FocusRequester, ready: Boolean) {
    if (!ready) return
    var attempt = 0
    while (attempt < RETRY_FOCUS_MAX_ATTEMPTS) {
        kotlinx.coroutines.delay(RETRY_FOCUS_DELAY_MS)
        try {
            requester.requestFocus()
            return
        } catch (e: Exception) {
            attempt++
        }
    }
}
