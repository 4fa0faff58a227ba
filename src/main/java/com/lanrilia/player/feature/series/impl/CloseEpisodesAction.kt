package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableState

import xepjrbw.ulov_2

/**
 * Hides the episodes panel on every call, with no key checks.
 */
internal class CloseEpisodesAction(private val showEpisodes: MutableState<Boolean>) : ulov_2 {
    override fun invoke() {
        showEpisodes.value = false
    }
}
