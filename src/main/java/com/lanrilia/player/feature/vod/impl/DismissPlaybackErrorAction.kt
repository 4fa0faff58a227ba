/*
 * Wraps the view model's playback-error dismissal as a no-argument callback object.
 */
package com.lanrilia.player.feature.vod.impl

internal class DismissPlaybackErrorAction(private val viewModel: VodPlayerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissPlaybackError()
    }
}
