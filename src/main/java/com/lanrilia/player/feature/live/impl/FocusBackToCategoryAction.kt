/*
 * Zero-argument callback that passes its captured channel scope, UI state, category list state,
 * center position and category focus requester to focusBackToCategory. It keeps no state of its
 * own, so each invoke uses the values captured at construction.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.ui.focus.FocusRequester

import androidx.compose.foundation.lazy.LazyListState

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope

    internal class FocusBackToCategoryAction(
        private val chScope: CoroutineScope,
        private val uiState: LiveUiState.Success,
        private val catCenterPos: Int,
        private val catListState: LazyListState,
        private val categoryItemFocusRequester: FocusRequester,
    ) : Lambda<Unit>(0), () -> Unit {
        override fun invoke(): Unit =
            focusBackToCategory(
                chScope,
                uiState,
                catCenterPos,
                catListState,
                categoryItemFocusRequester
            )
    }
