/*
 * Builds the D-pad-driven series browser. SeriesRoute collects the view model's UI state and watch
 * progress and hands them, with the view model's callbacks, to SeriesScreen. SeriesScreen holds
 * all the shared focus state: focus requesters, sidebar and grid scroll states, the saved return
 * index and the pending-restore flag. It passes that state into every sidebar row and grid cell,
 * so that choosing a category, moving into the grid and coming back from a detail screen each land
 * focus on a known item. Adult categories go through a PIN dialog that unlocks them for the visit,
 * while SidebarItem, SeriesPosterCard and the two scroll-and-focus helpers are the smaller pieces
 * it builds on.
 */
package com.lanrilia.player.feature.series.impl

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.component.ErrorMessage
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.AppBackground
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.designsystem.theme.PosterBg
import com.lanrilia.player.core.model.Series
import com.lanrilia.player.core.ui.MenuRow
import com.lanrilia.player.core.ui.PinDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The PIN check suspends until the preferences flow emits its first parental PIN, then gives that
 * value and the entered text to SeriesPinMatcher.
 */
@Composable
fun SeriesRoute(
    onSeriesClick: (Int) -> Unit,
    viewModel: SeriesViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen whenever the view model publishes a new state or
    // progress map.
    val uiState by viewModel.uiState.collectAsState()
    val watchProgress by viewModel.watchProgress.collectAsState()
    SeriesScreen(
        uiState = uiState,
        watchProgress = watchProgress,
        onSeriesClick = onSeriesClick,
        onCategorySelected = viewModel::onCategorySelected,
        checkPin = { SeriesPinMatcher(it, viewModel.userPreferences.parentalPin.first()) },
        onSearchQueryChanged = viewModel::onSearchQueryChanged,
        onEnterSearch = viewModel::enterSearchMode,
        onLockCategory = viewModel::lockCategory,
        onUnlockCategory = viewModel::unlockCategory,
    )
}

/**
 * Sidebar (Search, then 0 = Favorites, 1 = Recently, 2 = Latest, 3.. = categories) and the poster
 * grid of the selected category, or the search field and its results. Opened on one category
 * (a dashboard shortcut), the grid stands alone.
 */
@Composable
fun SeriesScreen(
    uiState: SeriesUiState,
    watchProgress: Map<Int, Float>,
    onSeriesClick: (Int) -> Unit,
    onCategorySelected: (String) -> Unit,
    checkPin: suspend (String) -> Boolean,
    onSearchQueryChanged: (String) -> Unit = SearchQueryChangedNoOp,
    onEnterSearch: () -> Unit = EnterSearchNoOp,
    onLockCategory: (String) -> Unit = LockCategoryNoOp,
    onUnlockCategory: (String) -> Unit = UnlockCategoryNoOp,
) {
    val d = LocalAdaptiveDimens.current
    // The cast gives null while loading or on error, and every branch below treats null as not
    // ready.
    val state = uiState as? SeriesUiState.Success
    // With no highlighted category, the id falls back to an empty string, which is passed to every
    // sidebar row.
    val hl = state?.highlightedCategoryId ?: ""
    // Keeps the first series for each id, so the grid keys built from SeriesIdAt stay unique,
    // since a lazy grid rejects duplicate keys. For example, ids [5, 7, 5] become [5, 7]. It is
    // recomputed only when the series list itself changes.
    val uniqueSeries = remember(state?.series) { state?.series.orEmpty().distinctBy { it.id } }

    // Shared requesters: the selected sidebar row, the poster to return to, the first poster and
    // the search field, each handed to the rows and cells that attach them.
    val categoryItemFocusRequester = remember { FocusRequester() }
    val returnFocusRequester = remember { FocusRequester() }
    val firstSeriesFocus = remember { FocusRequester() }
    val searchFieldFocus = remember { FocusRequester() }
    val sidebarListState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val sidebarScope = rememberCoroutineScope()
    val gridScope = rememberCoroutineScope()
    // Half the number of visible sidebar rows. Subtracting it from a row's index when scrolling
    // puts that row near the middle. For example, with 10 rows visible this is 5, so focusing row
    // 12 scrolls to item 7.
    val sidebarCenterPosition by remember { derivedStateOf { sidebarListState.layoutInfo.visibleItemsInfo.size / 2 } }
    // A saveable index of the poster to return to, where -1 means none. In that case
    // focusFirstSeries falls back to the first poster.
    val returnFocusIndex = rememberSaveable { SeriesReturnFocusIndex() }
    // Saveable flag marking that a poster opened a detail screen, so the next resume should
    // restore focus to it.
    val pendingRestore = rememberSaveable { SeriesPendingRestore() }
    // Index of the grid cell that has focus, read by the Left-key handler below to tell whether
    // focus is in the first column.
    val focusedGridIndex = remember { mutableIntStateOf(0) }
    val searchFocusedIndex = remember { mutableIntStateOf(0) }
    // One requester per grid index, rebuilt whenever the deduplicated list changes so the indices
    // always match the cells.
    val navFocus = remember(uniqueSeries) { uniqueSeries.indices.associateWith { FocusRequester() } }
    // Adult categories opened with the PIN, for this visit only
    var unlockedCategories by rememberSaveable { mutableStateOf(emptySet<String>()) }
    // The category waiting on the PIN dialog and its display name, filled in by a locked sidebar
    // row before the dialog opens.
    val pendingCategoryId = remember { mutableStateOf<String?>(null) }
    val pendingCategoryName = remember { mutableStateOf("") }
    val showPinDialog = remember { mutableStateOf(false) }
    // Search mode and its text are saveable, so they survive a configuration change along with the
    // unlocked set.
    val isSearchMode = rememberSaveable { mutableStateOf(false) }
    val searchText = rememberSaveable { mutableStateOf("") }

    // Back from a series' detail: focus returns to the poster that opened it.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // rememberUpdatedState lets the observer, which is created once, read the current list instead
    // of the one from its first composition.
    val restoreList by rememberUpdatedState(uniqueSeries)
    // The effect is keyed on the lifecycle, so the observer is added once per lifecycle, and
    // SeriesLifecycleDisposable is what the effect runs on dispose.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && pendingRestore.value) {
                // The flag is cleared before launching, so a later resume with no poster opened
                // does not restore again.
                pendingRestore.value = false
                gridScope.launch { SeriesReturnFocusRestore(restoreList, gridState, returnFocusRequester, returnFocusIndex)(this) }
            }
        }
        lifecycle.addObserver(observer)
        SeriesLifecycleDisposable(lifecycle, observer)
    }
    // Another category's grid starts from its first poster.
    val selectedId = state?.selectedCategoryId
    // Starts out equal to the selected id, so the first composition, for example after returning
    // or recreation, keeps the saved return index.
    var shownCategoryId by remember { mutableStateOf(selectedId) }
    LaunchedEffect(selectedId) {
        if (selectedId != shownCategoryId) {
            shownCategoryId = selectedId
            // A different category resets the return index to -1, so moving into the grid focuses
            // the first poster rather than a stale index.
            returnFocusIndex.intValue = -1
        }
    }
    // Sets the initial focus once data is present and again whenever search mode toggles. It is
    // skipped while a restore is pending, so the return-to-poster focus is not overridden.
    LaunchedEffect(state != null, isSearchMode.value) {
        if (state == null || pendingRestore.value) return@LaunchedEffect
        // The short delay gives the layout time to attach the requesters. requestFocus throws when
        // a requester is not attached, so that error is swallowed.
        delay(100)
        try {
            when {
                isSearchMode.value -> searchFieldFocus.requestFocus()
                state.lockedSingleCategory -> firstSeriesFocus.requestFocus()
                else -> categoryItemFocusRequester.requestFocus()
            }
        } catch (_: Exception) {
        }
    }
    // Enabled only in search mode, so Back otherwise reaches the outer handlers. Leaving search
    // clears the query and shows the "latest" category.
    BackHandler(enabled = isSearchMode.value) {
        isSearchMode.value = false
        searchText.value = ""
        onSearchQueryChanged("")
        onCategorySelected("latest")
    }

    Box(Modifier.fillMaxSize().background(AppBackground)) {
        if (state == null) {
            // Error state shows its message, and any other non-success state shows the centred
            // loader.
            if (uiState is SeriesUiState.Error) ErrorMessage(uiState.message) else LoadingIndicator(Modifier.align(Alignment.Center))
        } else Row(
            Modifier.fillMaxSize().padding(d.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(d.sectionSpacing),
        ) {
            // A screen opened on one category has no sidebar, so the grid takes the whole row.
            if (!state.lockedSingleCategory) {
                Column(Modifier.width(d.sidebarWidth).fillMaxHeight()) {
                    // A count of 0 hides the badge on the Search row.
                    SidebarItem(
                        name = "🔍 Search",
                        count = 0,
                        isSelected = isSearchMode.value,
                        onClick = {
                            isSearchMode.value = true
                            searchText.value = ""
                            onEnterSearch()
                        },
                    )
                    // Fixed rows come first at indices 0 to 2, which is why Latest gets 2 and the
                    // categories are offset by 3. These indices let each row centre itself in the
                    // sidebar.
                    LazyColumn(state = sidebarListState, modifier = Modifier.fillMaxHeight()) {
                        item {
                            FavoritesSidebarItem(
                                state, hl, categoryItemFocusRequester, onCategorySelected, sidebarCenterPosition, sidebarScope,
                                sidebarListState, gridScope, gridState, returnFocusRequester, firstSeriesFocus, returnFocusIndex,
                            )
                        }
                        item {
                            RecentlySidebarItem(
                                state, hl, categoryItemFocusRequester, onCategorySelected, sidebarCenterPosition, sidebarScope,
                                sidebarListState, gridScope, gridState, returnFocusRequester, firstSeriesFocus, returnFocusIndex,
                            )(this)
                        }
                        item {
                            LatestSidebarItem(
                                hl, categoryItemFocusRequester, onCategorySelected, 2, sidebarCenterPosition, sidebarScope,
                                sidebarListState, gridScope, gridState, returnFocusRequester, firstSeriesFocus, returnFocusIndex,
                            )(this)
                        }
                        // Categories are keyed by id, so rows keep their state when the list
                        // changes.
                        itemsIndexed(state.categories, key = CategoryIdSelector) { i, _ ->
                            CategorySidebarItem(
                                state.categories, unlockedCategories, state, 3, hl, categoryItemFocusRequester, onCategorySelected,
                                pendingCategoryId, pendingCategoryName, showPinDialog, onLockCategory, sidebarCenterPosition,
                                sidebarScope, sidebarListState, gridScope, gridState, returnFocusRequester, firstSeriesFocus, returnFocusIndex,
                            )(this, i)
                        }
                    }
                }
            }
            Column(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(d.itemSpacing)) {
                if (isSearchMode.value) {
                    TextField(
                        value = searchText.value,
                        onValueChange = {
                            searchText.value = it
                            onSearchQueryChanged(it)
                        },
                        modifier = Modifier.fillMaxWidth().focusRequester(searchFieldFocus),
                        singleLine = true,
                        placeholder = { Text("Search series", fontFamily = OutfitFont) },
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color.White.copy(alpha = .08f),
                            unfocusedContainerColor = Color.White.copy(alpha = .05f),
                            cursorColor = AccentGold,
                            focusedIndicatorColor = AccentGold,
                        ),
                    )
                    // The grid appears only for a non-blank query, with "No results" above it when
                    // the current list is empty.
                    if (searchText.value.isNotBlank()) {
                        if (state.series.isEmpty()) {
                            Text("No results", color = Color.White.copy(alpha = .6f), fontFamily = OutfitFont)
                        }
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(d.posterGridColumns),
                            horizontalArrangement = Arrangement.spacedBy(d.gridSpacing),
                            verticalArrangement = Arrangement.spacedBy(d.gridSpacing),
                        ) {
                            // Search results come straight from the state's series list, each cell
                            // tracking its own focused index in searchFocusedIndex.
                            itemsIndexed(state.series, key = SeriesIdKey) { i, _ ->
                                SearchResultItemContent(state.series, i, watchProgress, searchFocusedIndex, onSeriesClick)
                            }
                        }
                    }
                } else {
                    // Browse mode shows the deduplicated list, with a "No series" notice above an
                    // empty grid.
                    if (uniqueSeries.isEmpty()) {
                        Text("No series", color = Color.White.copy(alpha = .6f), fontFamily = OutfitFont)
                    }
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(d.posterGridColumns),
                        state = gridState,
                        modifier = Modifier.onPreviewKeyEvent {
                            // Left from the first column goes back to the selected category, not
                            // to whichever row sits beside it.
                            if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionLeft &&
                                focusedGridIndex.intValue % d.posterGridColumns == 0 && !state.lockedSingleCategory
                            ) {
                                // Focusing the sidebar may throw if its row is not composed, and
                                // returning true consumes the key either way. For example, with 5
                                // columns, index 10 gives 10 % 5 = 0, so Left goes to the sidebar.
                                try { categoryItemFocusRequester.requestFocus() } catch (_: Exception) {}
                                true
                            } else false
                        },
                        horizontalArrangement = Arrangement.spacedBy(d.gridSpacing),
                        verticalArrangement = Arrangement.spacedBy(d.gridSpacing),
                    ) {
                        // Keys come from the deduplicated list, matching the indices used by
                        // navFocus.
                        items(uniqueSeries.size, key = SeriesIdAt(uniqueSeries)) { i ->
                            SeriesItemContent(
                                returnFocusRequester, firstSeriesFocus, uniqueSeries, watchProgress, returnFocusIndex,
                                navFocus, onSeriesClick, pendingRestore, focusedGridIndex,
                            )(this, i)
                        }
                    }
                }
            }
        }
    }

    // The dialog runs checkPin itself and reports only success or dismissal.
    if (showPinDialog.value) {
        PinDialog(
            categoryName = pendingCategoryName.value,
            checkPin = checkPin,
            onUnlocked = {
                val id = pendingCategoryId.value
                showPinDialog.value = false
                if (id != null) {
                    // Added to this visit's unlocked set, which the category rows read to skip the
                    // PIN next time.
                    unlockedCategories = unlockedCategories + id
                    // A category the user locked stays open until it is locked again.
                    if (state?.lockedCategoryIds?.contains(id) == true) onUnlockCategory(id)
                    // The unlocked category is selected right away, so its grid opens without a
                    // second click.
                    onCategorySelected(id)
                }
            },
            onDismiss = { showPinDialog.value = false },
        )
    }
}

/** Sidebar row: icon, name, count and lock; D-pad Right hands focus to the grid. */
@Composable
internal fun SidebarItem(
    name: String,
    count: Int,
    iconPath: String? = null,
    isSelected: Boolean,
    isLocked: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit = SidebarLongClickNoOp,
    onFocused: () -> Unit = SidebarFocusedNoOp,
    onRight: () -> Unit = SidebarRightNoOp,
) {
    // MenuRow gets Key.DirectionRight with onRight, and passes the row's focus state to this
    // content lambda so the text can take the accent colour.
    MenuRow(isSelected, Key.DirectionRight, onRight, onFocused, onClick, onLongClick, modifier) { focused ->
        if (!iconPath.isNullOrBlank()) {
            // The icon is drawn only for a non-blank path, so rows without one start with their
            // name.
            AsyncImage(model = iconPath, contentDescription = null, modifier = Modifier.size(20.dp))
        }
        Text(
            name,
            modifier = Modifier.weight(1f),
            color = if (isSelected || focused) AccentGold else Color.White,
            fontSize = LocalAdaptiveDimens.current.bodyFontSize,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            fontFamily = OutfitFont,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Counts of zero or less show no badge.
        if (count > 0) {
            Text("$count", color = Color.White.copy(alpha = .5f), fontSize = LocalAdaptiveDimens.current.badgeFontSize, fontFamily = OutfitFont)
        }
        // Adds a lock icon after the name and count when the row is marked locked.
        if (isLocked) {
            Icon(Icons.Filled.Lock, contentDescription = "Locked", modifier = Modifier.size(14.dp), tint = AccentRed)
        }
    }
}

/** 2:3 poster with the series' name and its watch progress. */
@Composable
internal fun SeriesPosterCard(
    series: Series,
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    onClick: () -> Unit,
    onFocus: () -> Unit = PosterFocusNoOp,
) {
    // Local focus flag, used for the border and text colour and for detecting the moment focus
    // arrives.
    var focused by remember { mutableStateOf(false) }
    Column(
        modifier
            .onFocusChanged {
                // onFocus fires only on the change from unfocused to focused, not on each repeated
                // focus event.
                if (it.isFocused && !focused) onFocus()
                focused = it.isFocused
            }
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Box(
            Modifier.fillMaxWidth()
                .aspectRatio(2f / 3f)
                .clip(RoundedCornerShape(8.dp))
                .background(PosterBg)
                .border(2.dp, if (focused) AccentGold else Color.Transparent, RoundedCornerShape(8.dp)),
        ) {
            AsyncImage(model = series.cover, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            if (progress > 0f) {
                // The bar's width is the progress clamped to 0..1. For example, 0.4 fills 40% of
                // the poster width and 1.3 fills all of it, while zero or less draws no bar.
                Box(Modifier.align(Alignment.BottomStart).fillMaxWidth(progress.coerceIn(0f, 1f)).height(4.dp).background(AccentGold))
            }
        }
        Text(
            series.name,
            color = if (focused) AccentGold else Color.White,
            fontSize = LocalAdaptiveDimens.current.captionFontSize,
            fontFamily = OutfitFont,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Centres the sidebar on the focused row. */
internal fun onSidebarItemFocused(sidebarCenterPosition: Int, sidebarScope: CoroutineScope, sidebarListState: LazyListState, index: Int) {
    // Scrolls so the focused row sits about the middle of the visible rows. coerceAtLeast(0) keeps
    // the first few rows from giving a negative target, so row 2 with a centre of 5 scrolls to 0.
    sidebarScope.launch { sidebarListState.animateScrollToItem((index - sidebarCenterPosition).coerceAtLeast(0)) }
}

/** Focus into the grid: the poster opened last, else the first one. */
internal fun focusFirstSeries(
    gridScope: CoroutineScope,
    gridState: LazyGridState,
    returnFocusRequester: FocusRequester,
    firstSeriesFocus: FocusRequester,
    returnFocusIndex: MutableIntState,
) {
    gridScope.launch {
        val idx = returnFocusIndex.intValue
        try {
            // Scrolling comes first so the target cell is composed before its requester is asked
            // for focus. For example, -1 scrolls to 0 and focuses the first poster, while 14
            // scrolls to 14 and focuses the return requester, and failures are ignored.
            gridState.scrollToItem(idx.coerceAtLeast(0))
            if (idx >= 0) returnFocusRequester.requestFocus() else firstSeriesFocus.requestFocus()
        } catch (_: Exception) {
        }
    }
}

/** The focus requester of grid cell i. */
internal fun navFr(navFocus: Map<Int, FocusRequester>, i: Int): FocusRequester = navFocus.getValue(i)
