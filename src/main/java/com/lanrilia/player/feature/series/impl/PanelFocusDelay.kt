/*
 * Suspends for 400 ms, then requests focus on the given requester and discards any exception it
 * throws.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun requestPanelFocusAfterDelay(panelFocusRequester: FocusRequester) {
    delay(400)
    try { panelFocusRequester.requestFocus() } catch (_: Exception) {}
}
