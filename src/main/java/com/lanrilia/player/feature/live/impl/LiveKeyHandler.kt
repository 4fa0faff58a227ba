/*
 * Handles key presses on the live screen by examining only key-down events. Search or Menu turns
 * on search mode, and left arrow moves focus back to the category list. Returning true consumes
 * the event, while any other key or event type returns false so the event propagates. The
 * left-arrow work runs in a coroutine on chScope, so the handler returns true before the scroll
 * and focus request finish.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LiveKeyHandler(
    private val viewModel: LiveViewModel,
    private val chScope: CoroutineScope,
    private val isSearchMode: MutableState<Boolean>,
    private val uiState: LiveUiState.Success,
    private val catCenterPos: Int,
    private val catListState: LazyListState,
    private val categoryItemFocusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        return when {
            keyEvent.type == KeyEventType.KeyDown -> {
                val keyCode = keyEvent.key
                when {
                    keyCode == Key.Search || keyCode == Key.Menu -> {
                        isSearchMode.value = true
                        viewModel.enterSearchMode()
                        true
                    }
                    keyCode == Key.DirectionLeft -> {
                        chScope.launch {
                            val highlightedCategoryId = uiState.highlightedCategoryId
                            // This is the row index in the category list: favorites maps to 1, a
                            // category at position idx maps to idx + 2 (idx 0 gives 2), and an
                            // unknown id falls back to 0.
                            val highlightedIndex: Int =
                                if (highlightedCategoryId == "favorites") 1
                                else {
                                    val idx = uiState.categories.indexOfFirst { it.id == highlightedCategoryId }
                                    if (idx >= 0) idx + 2 else 0
                                }
                            // Scrolls so the highlighted row sits catCenterPos rows below the top,
                            // clamped at 0; for example, index 7 with catCenterPos 3 scrolls to 4.
                            val scrollTo = (highlightedIndex - catCenterPos).let {
                                if (it >= 0) it else 0
                            }
                            catListState.scrollToItem(scrollTo)
                            // Waits briefly after scrolling before focus is requested, and any
                            // exception from requestFocus is swallowed.
                            delay(50L)
                            try {
                                categoryItemFocusRequester.requestFocus()
                            } catch (_: Exception) {
                            }
                        }
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
