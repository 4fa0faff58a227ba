/*
 * Keys each list item by its stream id rather than its index, so a row keeps its identity when the
 * list reorders.
 */
package com.lanrilia.player.feature.live.impl

// ── Item key for search results ─────────────────────────────────────────────

internal class StreamIdKey(private val uiState: LiveUiState.Success) : Function1<Int, Any> {
    override fun invoke(i: Int): Any = uiState.streams[i].id
}
