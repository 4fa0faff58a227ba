/*
 * Renders one category row of the series sidebar inside a lazy list. It combines parental
 * blocking, PIN unlocks and manual locks into the row's look and its click, long-click, focus and
 * right-key handlers. The class holds the screen's shared focus requesters, scroll states and
 * dialog states, and hands them to separate action objects that change them. invoke is composable,
 * so it runs only during composition.
 */
package com.lanrilia.player.feature.series.impl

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
 * fixedItemCount is the number of rows placed before the categories, so adding it to localIdx
 * gives the row's index in the whole list.
 */
internal class CategorySidebarItem(
    private val items: List<Category>,
    private val unlockedCategories: Set<String>,
    private val uiState: SeriesUiState,
    private val fixedItemCount: Int,
    private val highlightId: String,
    private val categoryItemFocusRequester: FocusRequester,
    private val onCategorySelected: (String) -> Unit,
    private val pendingCategoryIdState: MutableState<String?>,
    private val pendingCategoryNameState: MutableState<String>,
    private val showPinDialogState: MutableState<Boolean>,
    private val onLockCategory: (String) -> Unit,
    private val sidebarCenterPosition: Int,
    private val sidebarScope: CoroutineScope,
    private val sidebarListState: LazyListState,
    private val gridScope: CoroutineScope,
    private val gridState: LazyGridState,
    private val returnFocusRequester: FocusRequester,
    private val firstSeriesFocus: FocusRequester,
    private val returnFocusIndexState: MutableIntState,
) {
    /**
     * localIdx must be below items.size. uiState must be SeriesUiState.Success, or the cast below
     * throws ClassCastException.
     */
    @Composable
    operator fun invoke(item: LazyItemScope, localIdx: Int) {
        val category = items[localIdx]
        // Blocking is decided from the category name, while PIN unlocks and manual locks are
        // tracked by id.
        val isBlocked = UserPreferences.isCategoryBlocked(category.name)
        val isUnlocked = category.id in unlockedCategories
        // Una categoría está "locked" si está bloqueada y aún no se desbloqueó con PIN
        //   O si el usuario la bloqueó manualmente.
        val isLockedManually = (uiState as SeriesUiState.Success)
            .lockedCategoryIds.contains(category.id)
        val isLocked = (isBlocked && !isUnlocked) || isLockedManually
        // With two fixed rows, localIdx 3 gives 5. That index goes to CategoryFocusAction together
        // with sidebarCenterPosition.
        val absoluteFocusIndex = localIdx + fixedItemCount

        // Masking depends only on isBlocked, so a PIN-unlocked blocked category still shows the
        // placeholder name, count 0 and no icon. Only the highlighted row gets
        // categoryItemFocusRequester, so requesting focus lands on the current category.
        SidebarItem(
            name           = if (isBlocked) "— — —" else category.name,
            count          = if (isBlocked) 0       else category.num,
            iconPath       = if (isBlocked) ""      else category.icon,
            isSelected     = category.id == highlightId,
            isLocked       = isLocked,
            modifier       = if (category.id == highlightId) Modifier.focusRequester(categoryItemFocusRequester) else Modifier,
            onClick        = CategoryClickAction(
                isBlocked, category, isLocked,
                onCategorySelected, pendingCategoryIdState,
                pendingCategoryNameState, showPinDialogState,
            ),
            onLongClick    = CategoryLockAction(
                isLockedManually, isBlocked, onLockCategory, category,
            ),
            onFocused      = CategoryFocusAction(
                isLocked, onCategorySelected, category, absoluteFocusIndex,
                sidebarCenterPosition, sidebarScope, sidebarListState,
            ),
            onRight        = {
                focusFirstSeries(
                    gridScope, gridState, returnFocusRequester,
                    firstSeriesFocus, returnFocusIndexState,
                )
            },
        )
    }
}
