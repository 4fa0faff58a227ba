/*
 * Waits 400 ms, then requests focus on the panel, silently dropping any exception thrown by the
 * request.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun focusEpisodePanel(epPanelFocusReq: FocusRequester) {
    delay(400L)
    try { epPanelFocusReq.requestFocus() } catch (e: Exception) { }
}
