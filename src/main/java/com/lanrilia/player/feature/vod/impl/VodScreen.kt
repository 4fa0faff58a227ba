/*
 * Shows the movie library: a sidebar with a Search row, three fixed rows for favorites, recently
 * and latest, and one row per category, beside a grid of posters or search results. VodRoute
 * collects the view model's flows and passes values and callbacks down. VodScreen keeps the focus
 * and PIN state itself, much of it saveable. Focus moves in set ways: to the highlighted sidebar
 * row at start and after the PIN dialog, to the last opened card on return, to the search field in
 * search mode, and from a row into the grid on D-pad right.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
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
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.component.ErrorMessage
import com.lanrilia.player.core.designsystem.component.GlassCard
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.component.StreamThumbnail
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.ContentBg
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.LocalAppStrings
import com.lanrilia.player.core.designsystem.theme.SidebarBg
import com.lanrilia.player.core.designsystem.theme.SidebarMuted
import com.lanrilia.player.core.designsystem.theme.SidebarText
import com.lanrilia.player.core.designsystem.theme.TextWhite
import com.lanrilia.player.core.model.VodStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every input is collected with the lifecycle, so nothing is collected while the screen is below
 * STARTED.
 */
@Composable
fun VodRoute(
    onMovieClick: (Int) -> Unit,
    viewModel: VodViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val watchProgress by viewModel.watchProgress.collectAsStateWithLifecycle()
    // Read live: the copies inside uiState are taken only when another input emits
    val highlight by viewModel.highlightedCategoryId.collectAsStateWithLifecycle()
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    // This stays null until the PIN flow first emits.
    val parentalPin by viewModel.parentalPin.collectAsStateWithLifecycle(initialValue = null)
    VodScreen(
        uiState = uiState,
        watchProgress = watchProgress,
        highlight = highlight,
        searchQuery = searchQuery,
        parentalPin = parentalPin,
        onMovieClick = onMovieClick,
        onCategorySelected = { id ->
            // A query outranks the category in the view model, so choosing a category ends the search
            if (viewModel.searchQuery.value.isNotEmpty()) viewModel.onSearchQueryChanged("")
            viewModel.onCategorySelected(id)
        },
        onSearchQueryChanged = viewModel::onSearchQueryChanged,
        onEnterSearchMode = viewModel::enterSearchMode,
        onLockCategory = viewModel::lockCategory,
        onUnlockCategory = viewModel::unlockCategory,
    )
}

/**
 * VodScreen only reads the given values and reports through callbacks. The default no-op callbacks
 * let it be composed without search or lock handling.
 */
@Composable
internal fun VodScreen(
    uiState: VodUiState,
    watchProgress: Map<Int, Float>,
    highlight: String?,
    searchQuery: String,
    parentalPin: String?,
    onMovieClick: (Int) -> Unit,
    onCategorySelected: (String) -> Unit,
    onSearchQueryChanged: (String) -> Unit = VodScreenNoopOnSearchQueryChanged,
    onEnterSearchMode: () -> Unit = VodScreenNoopOnEnterSearchMode,
    onLockCategory: (String) -> Unit = VodScreenNoopOnLockCategory,
    onUnlockCategory: (String) -> Unit = VodScreenNoopOnUnlockCategory,
) {
    val gridState = rememberLazyGridState()
    val sidebarListState = rememberLazyListState()
    val gridScope = rememberCoroutineScope()
    val sidebarScope = rememberCoroutineScope()
    // This requester is passed to every sidebar row builder, and the focus effect asks it for
    // focus after scrolling to the highlighted row.
    val categoryItemFocusRequester = remember { FocusRequester() }
    val returnFocusRequester = remember { FocusRequester() }
    val firstMovieFocus = remember { FocusRequester() }
    val searchFocus = remember { FocusRequester() }
    // Saved with the back stack entry, so they outlive the trip to the detail screen
    val returnFocusIndex = rememberSaveable(init = VodReturnFocusIndexInit)
    // While this is true, the sidebar focus effect waits and the next ON_RESUME restores grid
    // focus, then clears it.
    val pendingRestore = rememberSaveable(init = VodPendingRestoreInit)
    // This is true at start and after the PIN dialog closes. It is cleared once the highlighted
    // row takes focus or search mode is found.
    val sidebarFocusPending = rememberSaveable { mutableStateOf(true) }
    // This records the category the saved card index belongs to; it is null before the first
    // Success state.
    val gridCategory = rememberSaveable { mutableStateOf<String?>(null) }
    // These are the categories opened with the PIN during this screen's life, kept across
    // recreation.
    var unlockedCategories by rememberSaveable { mutableStateOf(emptySet<String>()) }
    // The id and name of the category that asked for the PIN are held until the dialog is
    // answered.
    val pendingCategoryId = rememberSaveable { mutableStateOf("") }
    val pendingCategoryName = rememberSaveable { mutableStateOf("") }
    val showPinDialog = rememberSaveable { mutableStateOf(false) }
    val focusedGridIndex = remember { mutableIntStateOf(0) }
    val searchFocusedIndex = remember { mutableIntStateOf(0) }
    // Read here, once: the rows get a plain Int
    val sidebarCenterPosition = remember {
        derivedStateOf { sidebarListState.layoutInfo.visibleItemsInfo.size / 2 }
    }.value

    // The state holders above are created before these early returns, so they last through Loading
    // and Error.
    val s = when (uiState) {
        VodUiState.Loading -> return LoadingIndicator()
        is VodUiState.Error -> return ErrorMessage(uiState.message)
        is VodUiState.Success -> uiState
    }
    val hl = highlight ?: ""
    // A null highlight means search mode, and hl is then empty.
    val isSearchMode = highlight == null
    // The LazyColumn starts with favorites at 0, recently at 1 and latest at 2, so the category at
    // position i sits at row i + 3.
    val fixedItemCount = 3
    val latestIndex = 2
    // Cards keep the first stream of each id, while search results use s.streams as it is.
    val uniqueStreams = s.streams.distinctBy { it.id }
    // There is one requester per card position, and the map is rebuilt only when the count
    // changes.
    val navFocus = remember(uniqueStreams.size) { (0 until uniqueStreams.size).associateWith { FocusRequester() } }

    // Another category's grid has no card at the remembered index
    LaunchedEffect(s.selectedCategoryId) {
        // Example: the first Success only records its category. A later switch to another category
        // sets the index to -1, so the grid is entered at its first card.
        if (gridCategory.value != s.selectedCategoryId) {
            if (gridCategory.value != null) returnFocusIndex.intValue = -1
            gridCategory.value = s.selectedCategoryId
        }
    }
    // The highlighted sidebar row takes the focus at the start and when the PIN dialog closes
    LaunchedEffect(s.categories.size, showPinDialog.value, hl) {
        // The effect does nothing while no focus is pending, while the dialog is open, or while a
        // card restore is due.
        if (!sidebarFocusPending.value || showPinDialog.value || pendingRestore.value) return@LaunchedEffect
        if (hl.isEmpty()) {
            // Search mode: its field has the focus
            sidebarFocusPending.value = false
            return@LaunchedEffect
        }
        // Example: a highlight matching the category at position 4 maps to row 7, and an unknown
        // id maps to -1.
        val index = when (hl) {
            "favorites" -> 0
            "recently" -> 1
            "latest" -> latestIndex
            else -> s.categories.indexOfFirst { it.id == hl }.let { if (it < 0) -1 else it + fixedItemCount }
        }
        if (index < 0) {
            // A category the panel does not have falls back to Latest
            if (s.categories.isNotEmpty()) onCategorySelected("latest")
            return@LaunchedEffect
        }
        // The list jumps rather than animates, so the row is laid out before focus is asked for.
        sidebarListState.scrollToItem((index - sidebarCenterPosition).coerceAtLeast(0))
        // The pause gives the scrolled row time to compose and attach the shared requester.
        delay(100)
        try {
            // If the request throws, the flag stays set, and the next run of the effect tries
            // again.
            categoryItemFocusRequester.requestFocus()
            sidebarFocusPending.value = false
        } catch (_: Exception) {}
    }
    // Back from the detail screen: focus the card that was opened
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is made once per lifecycle owner, so it reads the stream list through this
    // holder to see the latest list.
    val currentStreams by rememberUpdatedState(uniqueStreams)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && pendingRestore.value) {
                // The flag is cleared first, so a later resume does not restore again. With no
                // streams there is no card, and the restore is skipped.
                pendingRestore.value = false
                if (currentStreams.isNotEmpty()) {
                    gridScope.launch { restoreFocus(currentStreams, gridState, returnFocusRequester, returnFocusIndex) }
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The returned result carries the lifecycle and the observer, for disposal when the owner
        // changes or the screen leaves.
        VodLifecycleDisposable(lifecycleOwner.lifecycle, observer)
    }
    LaunchedEffect(isSearchMode) {
        // Entering search mode moves focus into the query field. The request throws if the field
        // is not attached yet, and that attempt is dropped.
        if (isSearchMode) try { searchFocus.requestFocus() } catch (_: Exception) {}
    }

    Row(modifier = Modifier.fillMaxSize().background(ContentBg)) {
        Column(modifier = Modifier.width(230.dp).fillMaxHeight().background(SidebarBg).padding(vertical = 8.dp)) {
            // The Search row sits above the LazyColumn, so it never scrolls away and is not
            // counted in the row indices. D-pad right goes to the query field in search mode, and
            // into the grid otherwise.
            SidebarItem(
                label = "\uD83D\uDD0D Search",
                count = 0,
                isSelected = isSearchMode,
                onClick = onEnterSearchMode,
                onRight = {
                    if (isSearchMode) try { searchFocus.requestFocus() } catch (_: Exception) {}
                    else focusFirstMovie(gridScope, gridState, returnFocusRequester, firstMovieFocus, returnFocusIndex)
                },
            )
            LazyColumn(state = sidebarListState, modifier = Modifier.weight(1f)) {
                item {
                    // This builder returns its content as a function of the item scope, which is
                    // applied here.
                    FavoritesSidebarItemContent(
                        s, hl, categoryItemFocusRequester, onCategorySelected, sidebarCenterPosition, sidebarScope,
                        sidebarListState, gridScope, gridState, returnFocusRequester, firstMovieFocus, returnFocusIndex,
                    )(this)
                }
                item {
                    RecentlyItem(
                        s, hl, categoryItemFocusRequester, onCategorySelected, sidebarCenterPosition, sidebarScope,
                        sidebarListState, gridScope, gridState, returnFocusRequester, firstMovieFocus, returnFocusIndex,
                    )
                }
                item {
                    LatestItem(
                        hl, categoryItemFocusRequester, onCategorySelected, latestIndex, sidebarCenterPosition,
                        sidebarScope, sidebarListState, gridScope, gridState, returnFocusRequester, firstMovieFocus,
                        returnFocusIndex,
                    )
                }
                // The category rows follow the fixed rows. Each gets fixedItemCount together with
                // the lock and PIN holders it needs to open the dialog.
                items(
                    count = s.categories.size,
                    key = IndexedItemKey(CategoryIdKey, s.categories),
                    contentType = VodSidebarItemContentType(s.categories),
                    itemContent = VodSidebarItemContent(
                        s.categories, unlockedCategories, s, fixedItemCount, hl, categoryItemFocusRequester,
                        onCategorySelected, pendingCategoryId, pendingCategoryName, showPinDialog, onLockCategory,
                        sidebarCenterPosition, sidebarScope, sidebarListState, gridScope, gridState,
                        returnFocusRequester, firstMovieFocus, returnFocusIndex,
                    ),
                )
            }
        }
        Column(modifier = Modifier.weight(1f).fillMaxHeight().padding(horizontal = 16.dp, vertical = 12.dp)) {
            if (isSearchMode) {
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = onSearchQueryChanged,
                    singleLine = true,
                    placeholder = { Text("Search movies") },
                    modifier = Modifier.fillMaxWidth().focusRequester(searchFocus),
                )
                // The no-results line shows only for a non-blank query that has no streams.
                if (searchQuery.isNotBlank() && s.streams.isEmpty()) {
                    Text(
                        text = "No results for \"$searchQuery\"",
                        color = SidebarMuted,
                        fontSize = 16.sp,
                        fontFamily = LocalAppFont.current,
                        modifier = Modifier.padding(top = 24.dp),
                    )
                }
            }
            // The grid uses adaptive columns: as many as fit at 120 dp or more each.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(120.dp),
                state = gridState,
                contentPadding = PaddingValues(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.weight(1f),
            ) {
                if (isSearchMode) {
                    // Search results keep their own focused index, separate from the category
                    // grid's.
                    items(s.streams.size, key = SearchStreamIdLookup(s.streams)) { i ->
                        SearchResultItemContent(s.streams, watchProgress, onMovieClick, searchFocusedIndex)(this, i)
                    }
                } else {
                    items(
                        count = uniqueStreams.size,
                        key = VodMovieKey(uniqueStreams),
                        itemContent = VodMovieItemContent(
                            uniqueStreams, watchProgress, returnFocusIndex, navFocus, onMovieClick, pendingRestore,
                            focusedGridIndex, returnFocusRequester, firstMovieFocus,
                        ),
                    )
                }
            }
        }
    }

    // onSuccess sets the focus flag before it closes the dialog, so the focus effect, restarted by
    // the dialog state, moves focus back to the highlighted row. The category is then unlocked for
    // this screen. The view model is told of the unlock only when the id is in its locked ids, and
    // the category is selected last.
    if (showPinDialog.value) {
        // Cancelling also sends focus back to the highlighted row, but nothing is selected.
        VodPinDialog(
            categoryName = pendingCategoryName.value,
            pinCheck = VodPinCheck(parentalPin),
            onSuccess = {
                val id = pendingCategoryId.value
                sidebarFocusPending.value = true
                showPinDialog.value = false
                unlockedCategories = unlockedCategories + id
                if (id in s.lockedCategoryIds) onUnlockCategory(id)
                onCategorySelected(id)
            },
            onDismiss = {
                sidebarFocusPending.value = true
                showPinDialog.value = false
            },
        )
    }
}

/** Sidebar row: label, optional icon and count, lock mark; D-pad right runs [onRight]. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SidebarItem(
    label: String,
    count: Int,
    iconUrl: String? = null,
    isSelected: Boolean,
    isLocked: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = SidebarItemNoopOnClick,
    onLongClick: (() -> Unit)? = null,
    onFocused: () -> Unit = SidebarItemNoopOnFocused,
    onRight: () -> Unit = SidebarItemNoopOnRight,
) {
    // The same interaction source goes to combinedClickable, so its focus is what colors the row.
    // Indication is off because the background already shows the state.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                when {
                    // Focus outranks selection: a focused row is solid gold and a selected one is
                    // faint gold.
                    focused -> AccentGold
                    isSelected -> AccentGold.copy(alpha = 0.3f)
                    else -> Color.Transparent
                }
            )
            .onFocusChanged { if (it.isFocused) onFocused() }
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight) {
                    // The key is consumed, so D-pad right never also moves focus by the default
                    // search; onRight decides where focus goes.
                    onRight()
                    true
                } else false
            }
            .combinedClickable(interactionSource = interaction, indication = null, onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn only for a non-blank URL.
        if (!iconUrl.isNullOrBlank()) {
            AsyncImage(model = iconUrl, contentDescription = null, modifier = Modifier.padding(end = 8.dp).size(22.dp))
        }
        Text(
            text = label,
            color = SidebarText,
            fontSize = 14.sp,
            fontFamily = LocalAppFont.current,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        if (isLocked) {
            Icon(Icons.Filled.Lock, contentDescription = "Locked", tint = SidebarMuted, modifier = Modifier.size(14.dp))
        }
        // A count of 0 hides the number, as for the Search row.
        if (count > 0) {
            Text(text = "$count", color = SidebarMuted, fontSize = 12.sp, modifier = Modifier.padding(start = 6.dp))
        }
    }
}

/** Poster card with the movie's watch progress along its bottom edge. */
@Composable
internal fun MoviePosterCard(
    movie: VodStream,
    modifier: Modifier = Modifier,
    watchProgress: Float = 0f,
    onClick: () -> Unit,
    onFocused: () -> Unit = MoviePosterCardNoop,
) {
    // Focus on the card is reported through onFocused, while the click goes straight to GlassCard.
    GlassCard(
        onClick = onClick,
        modifier = modifier.onFocusChanged { if (it.isFocused) onFocused() },
        cornerRadius = 10.dp,
    ) {
        Column {
            Box {
                StreamThumbnail(imageUrl = movie.streamIcon, contentDescription = movie.name, aspectRatio = 2f / 3f)
                // Unwatched movies get no bar; otherwise the value is drawn as the progress
                // fraction.
                if (watchProgress > 0f) {
                    LinearProgressIndicator(
                        progress = { watchProgress },
                        color = AccentGold,
                        trackColor = Color.Black.copy(alpha = 0.5f),
                        modifier = Modifier.fillMaxWidth().height(4.dp).align(Alignment.BottomCenter),
                    )
                }
            }
            Text(
                text = movie.name,
                color = TextWhite,
                fontSize = 13.sp,
                fontFamily = LocalAppFont.current,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            )
        }
    }
}

/** Keeps the focused sidebar row near the middle of the list. */
internal fun onSidebarItemFocused(
    sidebarCenterPosition: Int,
    sidebarScope: CoroutineScope,
    sidebarListState: LazyListState,
    index: Int,
) {
    // Example: row 7 with a center of 5 scrolls to 2, while row 3 would give -2 and scrolls to 0.
    sidebarScope.launch { sidebarListState.animateScrollToItem((index - sidebarCenterPosition).coerceAtLeast(0)) }
}

/** Moves focus into the grid: the card last opened, else the first one. */
internal fun focusFirstMovie(
    gridScope: CoroutineScope,
    gridState: LazyGridState,
    returnFocusRequester: FocusRequester,
    firstMovieFocus: FocusRequester,
    returnFocusIndex: MutableIntState,
) {
    // With no saved index, meaning -1, the grid is entered at the first card through
    // firstMovieFocus.
    gridScope.launch {
        val saved = returnFocusIndex.intValue
        try {
            gridState.scrollToItem(if (saved >= 0) saved else 0)
            // The pause gives the card at the scrolled position time to compose before its
            // requester is used. A request that throws is dropped.
            delay(50)
            (if (saved >= 0) returnFocusRequester else firstMovieFocus).requestFocus()
        } catch (_: Exception) {}
    }
}

/**
 * getValue throws NoSuchElementException for an index outside the map, that is, outside 0 until
 * the card count.
 */
internal fun navFr(navFocus: Map<Int, FocusRequester>, i: Int): FocusRequester = navFocus.getValue(i)

/** Asks for the parental PIN; a wrong one is refused and cleared. */
@Composable
private fun VodPinDialog(
    categoryName: String,
    pinCheck: (String) -> Boolean,
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
) {
    val strings = LocalAppStrings.current
    // This state is held only while the dialog is composed, so each opening starts empty.
    var pin by remember { mutableStateOf("") }
    var wrong by remember { mutableStateOf(false) }
    val fieldFocus = remember { FocusRequester() }
    // The OK button and the keyboard's Done action share this lambda. A failed check marks the PIN
    // wrong and clears it.
    val submit = {
        if (pinCheck(pin)) onSuccess() else {
            wrong = true
            pin = ""
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(strings.parentalControl) },
        text = {
            Column {
                Text("${strings.enterPin} $categoryName")
                // Non-digits are dropped as they are typed, and any edit hides the wrong-PIN line.
                OutlinedTextField(
                    value = pin,
                    onValueChange = { value ->
                        pin = value.filter { it.isDigit() }
                        wrong = false
                    },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { submit() }),
                    modifier = Modifier.padding(top = 12.dp).focusRequester(fieldFocus),
                )
                if (wrong) Text(strings.wrongPin, color = AccentRed, modifier = Modifier.padding(top = 8.dp))
            }
        },
        confirmButton = { TextButton(onClick = submit) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(strings.cancel) } },
    )
    // Focus goes into the field when the dialog opens. An unattached field throws, and that
    // attempt is dropped.
    LaunchedEffect(Unit) {
        try { fieldFocus.requestFocus() } catch (_: Exception) {}
    }
}
