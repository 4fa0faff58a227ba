/*
 * Adds one to the shared retry count on each invocation, then asks the view model to retry
 * playback.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState

internal class RetryPlaybackAction(private val viewModel: VodPlayerViewModel, private val retryCount: MutableIntState) : () -> Unit {
    override fun invoke() {
        retryCount.intValue = retryCount.intValue + 1
        viewModel.retryPlayback()
    }
}
