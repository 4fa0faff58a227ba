package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.model.LiveStream

// ── Search result favorite toggle ──

internal class ToggleFavoriteAction(
    private val viewModel: LiveViewModel,
    private val stream: LiveStream
) : Function0<Unit> {
    /**
     * Only the id is passed; the view model decides whether to add or remove.
     */
    override fun invoke() { viewModel.toggleFavorite(stream.id) }
}
