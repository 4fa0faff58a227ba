/*
 * Requests focus on a requester after short delays, retrying whenever the request throws, but only
 * when ready is false.
 */
package com.lanrilia.player.feature.vod.impl

internal suspend inline fun retryCloseFocus(requester: androidx.compose.ui.focus.FocusRequester, ready: Boolean) {
    if (ready) return
    var attempt = 0
    // The first request that does not throw ends the loop; after the last failed attempt it
    // returns silently.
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
