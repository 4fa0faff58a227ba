/*
 * Renders one row of the live category list and wires its four callbacks into EpgMenuItem. invoke
 * is called with a row index: it reads that category from uiState, derives the blocked, unlocked
 * and locked flags, and picks the label and icon from them. The callbacks write to MutableState
 * holders it shares with the screen (pending id and name, PIN dialog, overlay), so the screen
 * reacts to these writes. Scrolling and focus hand-off use the category and channel list states
 * with their center positions.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.lanrilia.player.core.datastore.UserPreferences

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope

    internal class CategoryItemContent(
        private val uiState: LiveUiState.Success,
        private val unlockedCategories: Set<String>,
        private val highlightedId: String,
        private val categoryItemFocusRequester: FocusRequester,
        private val onCategorySelected: (String) -> Unit,
        private val pendingCategoryId: MutableState<String>,
        private val pendingCategoryName: MutableState<String>,
        private val showPinDialog: MutableState<Boolean>,
        private val showOverlay: MutableState<Boolean>,
        private val viewModel: LiveViewModel,
        private val catCenterPos: Int,
        private val catScope: CoroutineScope,
        private val catListState: LazyListState,
        private val chScope: CoroutineScope,
        private val chCenterPos: Int,
        private val chListState: LazyListState,
        private val channelItemFocusRequester: FocusRequester,
        private val lastFocusedChannelIndex: MutableState<Int>,
        private val pendingFocusChannelIndex: MutableState<Int>,
    ) {
        // Called from the items lambda: a class as a composable function type has no working
        // Function4 bridge.
        @Composable
        fun invoke(
            scope: LazyItemScope,
            index: Int
        ) {
            // The index must lie within uiState.categories, or this throws.
            val category = uiState.categories[index]
            val isBlocked = UserPreferences.isCategoryBlocked(category.name)
            // An unlock only counts for a blocked category; ids of unblocked categories in
            // unlockedCategories have no effect.
            val isUnlocked = isBlocked && category.id in unlockedCategories
            // Locked means blocked and not unlocked, or listed in lockedCategoryIds whatever the
            // block state. For example, a blocked category that is unlocked but also in
            // lockedCategoryIds is still locked.
            val isLocked = (isBlocked && !isUnlocked) || category.id in uiState.lockedCategoryIds
            // Blocked rows show the placeholder label and no icon even after they are unlocked.
            // The number shown is index + 1, so the first row shows 1.
            EpgMenuItem(
                if (isBlocked) "\u2014 \u2014 \u2014" else category.name,
                if (isBlocked) "" else category.icon,
                index + 1,
                category.id == highlightedId,
                isLocked,
                Modifier
                    .let {
                        // Only the highlighted row carries the focus requester, so requesting
                        // focus lands on it. If no id matches, no row carries it.
                        if (category.id == highlightedId) {
                            it.focusRequester(categoryItemFocusRequester)
                        } else it
                    },
                {
                    // The blocked branch comes first and does not read isUnlocked, so a blocked
                    // row opens the PIN dialog even after it is unlocked.
                    when {
                        // Blocked: ask for the PIN and keep the name hidden
                        isBlocked -> {
                            // The pending id and name are set before the dialog flag, so the
                            // dialog sees them when it opens.
                            pendingCategoryId.value = category.id
                            pendingCategoryName.value = "\u2014 \u2014 \u2014"
                            showPinDialog.value = true
                        }

                        // Locked by the user: ask for the PIN
                        isLocked -> {
                            pendingCategoryId.value = category.id
                            pendingCategoryName.value = category.name
                            showPinDialog.value = true
                        }

                        // Normal category: just select
                        else -> {
                            onCategorySelected(category.id)
                            showOverlay.value = true
                        }
                    }
                },
                {
                    // Only for categories that are neither locked nor blocked
                    if (!isLocked && !isBlocked) {
                        // This only adds a lock and never removes one; rows that are already
                        // locked or blocked ignore it.
                        viewModel.lockCategory(category.id)
                    }
                },
                {
                    // On an unlocked row this callback also selects the category and opens the
                    // overlay. A locked row skips that but still scrolls, with index + 2, one past
                    // the shown number.
                    if (!isLocked) {
                        onCategorySelected(category.id)
                        showOverlay.value = true
                    }
                    onCatItemFocused(catCenterPos, catScope, catListState, index + 2)
                },
                {
                    // Passes the channel scope, state and last and pending channel indices, so
                    // focusFirstChannel can choose and scroll to a channel row.
                    focusFirstChannel(
                        chScope, uiState, chCenterPos, chListState,
                        channelItemFocusRequester, lastFocusedChannelIndex, pendingFocusChannelIndex
                    )
                }
            )
        }
    }
