/*
 * Zero-argument callback bound to one channel row. It scrolls the channel list through
 * onChItemFocused with index + 1, then records index as the last focused channel.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState

import androidx.compose.foundation.lazy.LazyListState

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope

    internal class ChannelFocusAction(
        private val index: Int,
        private val chCenterPos: Int,
        private val chScope: CoroutineScope,
        private val chListState: LazyListState,
        private val lastFocusedChannelIndex: MutableState<Int>,
    ) : Lambda<Unit>(0), () -> Unit {
        override fun invoke(): Unit {
            onChItemFocused(chCenterPos, chScope, chListState, index + 1)
            // This is written after the scroll call, and it stores the raw index, not the index +
            // 1 passed above.
            lastFocusedChannelIndex.value = index
            return Unit
        }
    }
