/*
 * Maps a list position to the id of the stream at that index in uiState.streams; an index out of
 * range throws.
 */
package com.lanrilia.player.feature.live.impl

import kotlin.jvm.internal.Lambda

    internal class StreamIdLookup(
        private val uiState: LiveUiState.Success,
    ) : Lambda<Any>(1), (Int) -> Any {
        override fun invoke(index: Int): Any = uiState.streams[index].id
    }
