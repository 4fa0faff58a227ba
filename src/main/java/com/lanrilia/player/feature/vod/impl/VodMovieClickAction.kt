/*
 * Builds a poster's click handler: saves its index as the return index and flags a pending restore
 * before passing the stream id to onMovieClick.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lanrilia.player.core.model.VodStream

internal fun VodMovieClickAction(index: Int, onMovieClick: (Int) -> Unit, uniqueStreams: List<VodStream>, returnFocusIndex: MutableIntState, pendingRestore: MutableState<Boolean>) = {
    returnFocusIndex.intValue = index
    pendingRestore.value = true
    onMovieClick(uniqueStreams[index].id)
}
