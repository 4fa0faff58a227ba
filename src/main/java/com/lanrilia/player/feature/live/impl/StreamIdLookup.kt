package com.lanrilia.player.feature.live.impl

import kotlin.jvm.internal.Lambda

    internal class StreamIdLookup(
        private val uiState: LiveUiState.Success,
    ) : Lambda<String>(1), (Int) -> String {
        /**
         * index must be within uiState.streams, or the lookup throws.
         */
        override fun invoke(index: Int): String = uiState.streams[index].id
    }
