/*
 * Hands the move into the channel list to focusFirstChannel, passing every argument through
 * unchanged.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

/** Moves focus to the first channel of the channel list. */
fun LiveChannelFocusFirst(
    chScope: CoroutineScope,
    uiState: LiveUiState.Success,
    chCenterPos: Int,
    chListState: LazyListState,
    channelItemFocusRequester: FocusRequester,
    lastFocusedChannelIndex: MutableState<Int>,
    pendingFocusChannelIndex: MutableState<Int>
) {
    // Arguments keep the same order and nothing is added or checked here, so any change in how the
    // first channel gains focus belongs in focusFirstChannel.
    focusFirstChannel(
        chScope,
        uiState,
        chCenterPos,
        chListState,
        channelItemFocusRequester,
        lastFocusedChannelIndex,
        pendingFocusChannelIndex,
    )
}
