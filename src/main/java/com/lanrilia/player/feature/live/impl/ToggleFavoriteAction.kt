/*
 * Zero-argument callback that asks the view model to toggle the favorite state of one stream.
 */
package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.model.LiveStream

import kotlin.jvm.internal.Lambda

// ── Channel and search result favorite toggle ──

    internal class ToggleFavoriteAction(
        private val viewModel: LiveViewModel,
        private val stream: LiveStream,
    ) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            // The stream is captured at construction, so every invoke toggles the same id.
            viewModel.toggleFavorite(stream.id)
        }
    }
