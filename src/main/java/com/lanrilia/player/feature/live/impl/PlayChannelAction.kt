/*
 * Zero-argument callback bound to one stream: it asks the view model to play that stream's id,
 * then hides the overlay.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState

import com.lanrilia.player.core.model.LiveStream

import kotlin.jvm.internal.Lambda

    internal class PlayChannelAction(
        private val viewModel: LiveViewModel,
        private val stream: LiveStream,
        private val showOverlay: MutableState<Boolean>,
    ) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            viewModel.playChannel(stream.id)
            // The overlay is closed right after the play request, in the same call.
            showOverlay.value = false
        }
    }
