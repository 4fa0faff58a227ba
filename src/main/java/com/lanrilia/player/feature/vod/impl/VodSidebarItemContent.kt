/*
 * Builds the sidebar row for each category and derives its lock state. A category is locked when
 * its name is blocked in UserPreferences and its id is not among the unlocked ones, or when its id
 * is in the Success state's lockedCategoryIds. The blocked flag, lock state and category are
 * handed to the click, long-click and focus actions, while the right key gets the grid state and
 * the movie focus requesters.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.model.Category
import kotlinx.coroutines.CoroutineScope

/**
 * Precondition: uiState must be VodUiState.Success, or the cast throws ClassCastException. Only
 * the highlighted category carries categoryItemFocusRequester. globalIndex offsets the category
 * index past the fixed rows, e.g. fixedItemCount 3 and i 0 give 3, and is passed with
 * sidebarCenterPosition to the focus action. A blocked category unlocked by PIN keeps its masked
 * label but is no longer locked unless its id is also user-locked.
 */
internal fun VodSidebarItemContent(
    items: List<Category>,
    unlockedCategories: Set<String>,
    uiState: VodUiState,
    fixedItemCount: Int,
    highlight: String,
    categoryItemFocusRequester: FocusRequester,
    onCategorySelected: (String) -> Unit,
    pendingCategoryId: MutableState<String>,
    pendingCategoryName: MutableState<String>,
    showPinDialog: MutableState<Boolean>,
    onLockCategory: (String) -> Unit,
    sidebarCenterPosition: Int,
    sidebarScope: CoroutineScope,
    sidebarListState: LazyListState,
    gridScope: CoroutineScope,
    gridState: LazyGridState,
    returnFocusRequester: FocusRequester,
    firstMovieFocus: FocusRequester,
    returnFocusIndex: MutableIntState,
): @Composable LazyItemScope.(Int) -> Unit =
    { i ->
    val cat = items[i]
    val blocked = UserPreferences.isCategoryBlocked(cat.name)
    val needsPin = blocked && cat.id !in unlockedCategories
    val isUserLocked = cat.id in (uiState as VodUiState.Success).lockedCategoryIds
    val isLocked = needsPin || isUserLocked
    val globalIndex = i + fixedItemCount
    // Blocked categories hide their name, count and icon.
    SidebarItem(
        label = if (blocked) "— — —" else cat.name,
        count = if (blocked) 0 else cat.num,
        iconUrl = if (blocked) "" else cat.icon,
        isSelected = cat.id == highlight,
        isLocked = isLocked,
        modifier = if (cat.id == highlight) Modifier.focusRequester(categoryItemFocusRequester) else Modifier,
        onClick = PinCategoryClick(
            isAdultCategory = blocked,
            cat = cat,
            isLocked = isLocked,
            onCategorySelected = onCategorySelected,
            pendingCategoryId = pendingCategoryId,
            pendingCategoryName = pendingCategoryName,
            showPinDialog = showPinDialog,
        ),
        onLongClick = LockCategoryAction(
            isUserLocked = isUserLocked,
            isAdultCategory = blocked,
            onLockCategory = onLockCategory,
            cat = cat,
        ),
        onFocused = CategorySidebarFocusAction(
            isLocked = isLocked,
            onCategorySelected = onCategorySelected,
            cat = cat,
            globalIndex = globalIndex,
            sidebarCenterPosition = sidebarCenterPosition,
            sidebarScope = sidebarScope,
            sidebarListState = sidebarListState,
        ),
        onRight = FocusFirstMovieAction(
            gridScope = gridScope,
            gridState = gridState,
            returnFocusRequester = returnFocusRequester,
            firstMovieFocus = firstMovieFocus,
            returnFocusIndex = returnFocusIndex,
        ),
    )
}
