/*
 * Closes the episodes panel by setting its shared visibility flag to false when invoked.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableState

internal class CloseEpisodesAction(private val showEpisodes: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showEpisodes.value = false
    }
}
