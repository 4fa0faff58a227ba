/*
 * Suspends for 400 ms, then requests focus through the panel's focus requester, ignoring any
 * exception the request throws.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class DelayedPanelFocusAction(
    private val panelFocusRequester: FocusRequester,
) {
    suspend operator fun invoke() {
        delay(400)
        try {
            panelFocusRequester.requestFocus()
        } catch (_: Exception) {
        }
    }
}
