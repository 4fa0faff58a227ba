/*
 * Draws the live-TV screen: the current channel plays full-screen behind a fading overlay that
 * lists categories and, beside them, channels or search results, with an EPG strip for the playing
 * channel at the bottom. LiveRoute reads its data from LiveViewModel flows and passes user actions
 * back to the view model. Screen-only state lives in remembered MutableState values handed to the
 * row builders: overlay visibility, search mode, the category waiting for a PIN and the focus
 * targets. Focus moves between the video, the search field and the two lists through
 * FocusRequesters, and the requests made here run after a short delay inside a catch. The scroll
 * helpers at the end work with list positions rather than data indexes, and EpgMenuItem and
 * ChannelItem are the row widgets built on MenuRow.
 */
package com.lanrilia.player.feature.live.impl

import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import com.lanrilia.player.core.player.VlcVideoSurface
import com.lanrilia.player.core.ui.MenuRow
import com.lanrilia.player.core.ui.PinDialog
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Live channels: the playing channel fills the screen; the overlay holds the categories, the
 * channels of the highlighted category (or the search panel) and the EPG strip of the playing
 * channel. Category list: 0 = search header, 1 = Favorites, 2.. = categories. Channel list:
 * 0 = label, 1.. = channels.
 */
@Composable
fun LiveRoute(
    onChannelClick: (Int) -> Unit,
    viewModel: LiveViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    // Kept as a State object rather than delegated, so the lifecycle observer and the Retry button
    // read the id current at call time instead of the value captured when they were built.
    val currentPlayingId = viewModel.currentStreamId.collectAsState()
    val epgEntries by viewModel.currentEpgEntries.collectAsState()
    val streamError by viewModel.streamError.collectAsState()
    val playerState by viewModel.playerState.collectAsState()
    val playerType by viewModel.activePlayerTypeFlow.collectAsState()
    val aspectRatio by viewModel.liveAspectRatio.collectAsState()
    val isReloading by viewModel.isReloading.collectAsState()

    // Held as MutableState objects, not delegated, because the helpers and row builders below
    // receive the holders and write to them.
    val isSearchMode = remember { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }
    val showOverlay = remember { mutableStateOf(true) }
    val showPinDialog = remember { mutableStateOf(false) }
    val pendingCategoryId = remember { mutableStateOf("") }
    val pendingCategoryName = remember { mutableStateOf("") }
    // Adult categories opened with the PIN, for this visit only
    var unlockedCategories by remember { mutableStateOf(emptySet<String>()) }
    val lastFocusedChannelIndex = remember { mutableStateOf(0) }
    // The channel row at this index is the one given channelItemFocusRequester. Keeping it apart
    // from lastFocusedChannelIndex lets focus be moved to a row other than the last one focused.
    val pendingFocusChannelIndex = remember { mutableStateOf(0) }

    // Each list has one requester, attached to one row at a time, so requestFocus lands on
    // whichever row currently holds it.
    val categoryItemFocusRequester = remember { FocusRequester() }
    val channelItemFocusRequester = remember { FocusRequester() }
    val searchFirstItemFocus = remember { FocusRequester() }
    val searchFieldFocus = remember { FocusRequester() }
    val videoFocus = remember { FocusRequester() }
    val retryFocus = remember { FocusRequester() }
    val catListState = rememberLazyListState()
    val chListState = rememberLazyListState()
    // Category and channel scrolling use separate scopes. focusBackToCategory runs its category
    // scroll in chScope.
    val catScope = rememberCoroutineScope()
    val chScope = rememberCoroutineScope()
    // Rows above the middle of each list; read here once, as the rows are measured with the lists.
    val catCenterPos = remember { derivedStateOf { CategoryCenterOffset(catListState.layoutInfo.visibleItemsInfo.size) } }.value
    val chCenterPos = remember { derivedStateOf { ChannelCenterOffset(chListState.layoutInfo.visibleItemsInfo.size) } }.value

    // Null unless data has loaded. Loading and error states leave search, PIN and focus logic
    // without a category list.
    val success = uiState as? LiveUiState.Success
    // A highlighted category wins over the selected one, and an empty string means neither is set.
    // The back handler and the focus effect test for that empty value.
    val highlightedId = success?.let { it.highlightedCategoryId ?: it.selectedCategoryId } ?: ""
    // A view-model error message is shown as is. A player in the Error state with no message is
    // shown as "Stream Down".
    val error = streamError ?: (playerState as? PlayerState.Error)?.let { "Stream Down" }

    // Playback stops while the screen is in the background and starts again on return.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old registration
    // goes through the dispose result.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> viewModel.stopPlayback()
                // Restarts only from an idle player and only if a channel id is remembered, so a
                // stream that is still running is not restarted.
                Lifecycle.Event.ON_START -> if (!viewModel.playerState.value.isNotIdle()) {
                    currentPlayingId.value?.let(viewModel::playChannel)
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LiveRouteOnDispose(lifecycleOwner, observer)
    }

    // Disabled while the overlay is up and search is off, so Back then goes to the next handler
    // instead of being consumed here.
    BackHandler(enabled = isSearchMode.value || !showOverlay.value) {
        // Search is closed first. Only a second Back, with search off and the overlay hidden,
        // brings the overlay back.
        if (isSearchMode.value) {
            isSearchMode.value = false
            ClearSearchAction(viewModel, searchText)()
            // Search mode cleared the category; the first visible one takes its place.
            if (highlightedId.isEmpty()) viewModel.onCategorySelected(success?.categories?.firstOrNull()?.id)
        } else {
            ShowOverlayAction(showOverlay)()
        }
    }

    // Restarts whenever overlay visibility, search mode or the presence of a highlighted category
    // changes. The 100 ms wait lets the new content compose before the request.
    LaunchedEffect(showOverlay.value, isSearchMode.value, highlightedId.isNotEmpty()) {
        delay(100)
        try {
            when {
                // Priority order: hidden overlay focuses the video, then search focuses the text
                // field, then the highlighted category gets focus.
                !showOverlay.value -> videoFocus.requestFocus()
                isSearchMode.value -> searchFieldFocus.requestFocus()
                success != null && highlightedId.isNotEmpty() ->
                    focusBackToCategory(chScope, success, catCenterPos, catListState, categoryItemFocusRequester)
            }
        } catch (_: Exception) {
        }
    }
    // Keyed on whether an error exists, not on its text, so a changed message does not pull focus
    // to Retry again.
    LaunchedEffect(error != null) {
        if (error != null) {
            delay(100)
            try {
                retryFocus.requestFocus()
            } catch (_: Exception) {
            }
        }
    }

    // Children stack in order: video, tap catcher, overlay, reloading cover, then the error box on
    // top.
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Only "16:9" and "4:3" give a fixed ratio. Any other value, including a missing one,
        // stretches the video to the whole screen.
        val ratio = when (aspectRatio) {
            "16:9" -> 16f / 9f
            "4:3" -> 4f / 3f
            else -> null
        }
        // With a ratio the surface stays centred and letterboxed. For example, 4:3 on a 16:9
        // screen leaves black bars left and right.
        val videoModifier = Modifier.align(Alignment.Center)
            .then(if (ratio != null) Modifier.aspectRatio(ratio) else Modifier.fillMaxSize())
        // The surface follows the active engine. The ExoPlayer SurfaceView is attached in the
        // factory and detached on release, so the player never keeps a view that has left the
        // tree.
        if (playerType == PlayerType.VLC) {
            VlcVideoSurface(viewModel.vlcMediaPlayer, videoModifier)
        } else {
            AndroidView(
                factory = { SurfaceView(it).also(viewModel.exoPlayer::setVideoSurfaceView) },
                modifier = videoModifier,
                onRelease = viewModel.exoPlayer::clearVideoSurfaceView,
            )
        }
        // Tap or OK on the video brings the overlay back.
        Box(
            Modifier.fillMaxSize()
                .pointerInput(Unit) { detectTapGestures(onTap = ShowOverlayOnTap(showOverlay)) }
                .onKeyEvent {
                    // Only key-down of centre or Enter is consumed. The box is focusable only
                    // while the overlay is hidden, so these keys reach it only then.
                    if (it.type == KeyEventType.KeyDown && (it.key == Key.DirectionCenter || it.key == Key.Enter)) {
                        ShowOverlayAction(showOverlay)()
                        true
                    } else false
                }
                .focusRequester(videoFocus)
                .focusable(enabled = !showOverlay.value),
        )

        // Loading and error states show no overlay, so the lists and the EPG strip exist only for
        // Success.
        when (val state = uiState) {
            is LiveUiState.Loading -> LoadingIndicator(Modifier.align(Alignment.Center))
            is LiveUiState.Error -> Text(state.message, Modifier.align(Alignment.Center), color = Color.White, fontFamily = OutfitFont)
            is LiveUiState.Success -> AnimatedVisibility(visible = showOverlay.value, enter = fadeIn(), exit = fadeOut()) {
                // The gradient runs from near-opaque black on the left to transparent on the
                // right, keeping the lists readable while the video stays visible.
                Box(
                    Modifier.fillMaxSize().background(
                        Brush.horizontalGradient(listOf(Color.Black.copy(alpha = .92f), Color.Black.copy(alpha = .6f), Color.Transparent)),
                    ),
                ) {
                    // Key events that the focused rows do not consume bubble up to this handler
                    // for the whole overlay row.
                    Row(
                        Modifier.fillMaxHeight()
                            .padding(start = 18.dp, top = 18.dp, bottom = 110.dp)
                            .onKeyEvent(
                                LiveKeyHandler(viewModel, chScope, isSearchMode, state, catCenterPos, catListState, categoryItemFocusRequester),
                            ),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Rows are laid out in the order the header comment gives.
                        // focusBackToCategory relies on that order when it turns a category into a
                        // list position.
                        LazyColumn(state = catListState, modifier = Modifier.width(250.dp).fillMaxHeight()) {
                            LiveSearchHeader(viewModel, isSearchMode, state, catCenterPos, catListState, categoryItemFocusRequester)
                            LiveFavoritesItem(
                                highlightedId, categoryItemFocusRequester, viewModel::onCategorySelected, showOverlay, catCenterPos,
                                catScope, catListState, chScope, state, chCenterPos, chListState,
                                channelItemFocusRequester, lastFocusedChannelIndex, pendingFocusChannelIndex,
                            )
                            // Compose requires lazy-list keys to be unique, so two categories
                            // yielding the same id here would fail at runtime.
                            items(state.categories.size, key = { LiveCategoryIdAt(state, it) }) { index ->
                                CategoryItemContent(
                                    state, unlockedCategories, highlightedId, categoryItemFocusRequester, viewModel::onCategorySelected,
                                    pendingCategoryId, pendingCategoryName, showPinDialog, showOverlay, viewModel, catCenterPos,
                                    catScope, catListState, chScope, chCenterPos, chListState,
                                    channelItemFocusRequester, lastFocusedChannelIndex, pendingFocusChannelIndex,
                                ).invoke(this, index)
                            }
                        }
                        Column(Modifier.width(360.dp).fillMaxHeight()) {
                            // Search mode replaces the channel list with a text field and a
                            // results list. Both branches draw from state.streams.
                            if (isSearchMode.value) {
                                // The local text updates on every keystroke and is forwarded to
                                // the view model as well, so the field shows exactly what was
                                // typed while results follow the query.
                                TextField(
                                    value = searchText.value,
                                    onValueChange = {
                                        searchText.value = it
                                        viewModel.onSearchQueryChanged(it)
                                    },
                                    modifier = Modifier.fillMaxWidth().focusRequester(searchFieldFocus),
                                    singleLine = true,
                                    placeholder = searchPlaceholder,
                                    leadingIcon = searchLeadingIcon,
                                    trailingIcon = {
                                        if (searchText.value.isNotEmpty()) {
                                            // The clear button appears only when there is text, so
                                            // an empty field shows no trailing icon.
                                            IconButton(onClick = ClearSearchAction(viewModel, searchText)) {
                                                Icon(Icons.Filled.Close, contentDescription = "Clear", tint = Color.White.copy(alpha = .6f))
                                            }
                                        }
                                    },
                                    colors = TextFieldDefaults.colors(
                                        focusedTextColor = Color.White,
                                        unfocusedTextColor = Color.White,
                                        focusedContainerColor = Color.White.copy(alpha = .08f),
                                        unfocusedContainerColor = Color.White.copy(alpha = .05f),
                                        cursorColor = AccentGold,
                                        focusedIndicatorColor = AccentGold,
                                    ),
                                )
                                // This list has no remembered LazyListState, so its scroll
                                // position is lost whenever search mode closes.
                                LazyColumn(Modifier.fillMaxHeight()) {
                                    items(state.streams.size, key = StreamIdKey(state)) { index ->
                                        SearchResultItemContent(
                                            state, searchFirstItemFocus, currentPlayingId, viewModel, isSearchMode, searchText, showOverlay,
                                        ).invoke(this, index)
                                    }
                                }
                            } else {
                                // chListState is attached only here. Because of the label item,
                                // stream i sits at list position i + 1, which focusFirstChannel
                                // relies on.
                                LazyColumn(state = chListState, modifier = Modifier.fillMaxHeight()) {
                                    item(content = channelsLabel)
                                    items(state.streams.size, key = StreamIdLookup(state)) { index ->
                                        ChannelItemContent(
                                            state, channelItemFocusRequester, currentPlayingId, pendingFocusChannelIndex, viewModel,
                                            showOverlay, chCenterPos, chScope, chListState, lastFocusedChannelIndex, catCenterPos,
                                            catListState, categoryItemFocusRequester, onChannelClick,
                                        ).invoke(this, index)
                                    }
                                }
                            }
                        }
                    }
                    // Searches only the streams listed now. If the playing channel belongs to
                    // another category, playingIndex is -1 and no strip is drawn.
                    val playingIndex = state.streams.indexOfFirst { it.id == currentPlayingId.value }
                    if (playingIndex >= 0) {
                        val playing = state.streams[playingIndex]
                        // The number shown is the position in the current list, zero-padded to
                        // three digits: index 4 gives "005".
                        EpgStrip(
                            epgEntries, playing.name, String.format("%03d", playingIndex + 1), playing.streamIcon,
                            Modifier.align(Alignment.BottomCenter),
                        )
                    }
                }
            }
        }

        // Drawn after the overlay, so it covers the lists while reloading.
        AnimatedVisibility(visible = isReloading, content = reloadingOverlay)

        // Requires a playing id as well as an error, so the error box stays hidden while no
        // channel is set.
        if (error != null && currentPlayingId.value != null) {
            Column(
                Modifier.align(Alignment.Center)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black.copy(alpha = .85f))
                    .border(1.dp, AccentRed.copy(alpha = .5f), RoundedCornerShape(14.dp))
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(error, color = AccentRed, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = OutfitFont)
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Retry replays the same id. Dismiss clears the error and stops playback.
                    Button(
                        onClick = { currentPlayingId.value?.let(viewModel::playChannel) },
                        modifier = Modifier.focusRequester(retryFocus),
                    ) { Text("Retry", fontFamily = OutfitFont) }
                    OutlinedButton(onClick = {
                        viewModel.clearStreamError()
                        viewModel.stopPlayback()
                    }) { Text("Dismiss", fontFamily = OutfitFont) }
                }
            }
        }
    }

    // Shown after a row writes the pending category id and name and sets the flag.
    if (showPinDialog.value) {
        // checkPin reads the stored PIN once per attempt, so a PIN changed elsewhere takes effect
        // on the next try.
        PinDialog(
            categoryName = pendingCategoryName.value,
            checkPin = { PinMatcher(viewModel.userPreferences.parentalPin.first())(it) },
            onUnlocked = {
                val id = pendingCategoryId.value
                showPinDialog.value = false
                unlockedCategories = unlockedCategories + id
                // A category the user locked stays open until it is locked again.
                if (success?.lockedCategoryIds?.contains(id) == true) viewModel.unlockCategory(id)
                viewModel.onCategorySelected(id)
                showOverlay.value = true
            },
            onDismiss = { showPinDialog.value = false },
        )
    }
}

/** Category row: number, icon, label and lock; D-pad Right hands focus to the channels. */
@Composable
internal fun EpgMenuItem(
    label: String,
    iconUrl: String = "",
    number: Int = 0,
    isSelected: Boolean,
    isLocked: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit = EpgMenuItemNoLongClick,
    onFocusChanged: () -> Unit = EpgMenuItemNoFocusChange,
    onArrowRightFocus: () -> Unit = EpgMenuItemNoArrowRight,
) {
    // Right on this row calls onArrowRightFocus, and the long-press slot takes onLongClick. Colour
    // follows selection or focus, while bold follows selection only.
    MenuRow(isSelected, Key.DirectionRight, onArrowRightFocus, onFocusChanged, onClick, onLongClick, modifier) { focused ->
        if (number > 0) {
            // The default number 0 hides the number, so callers without a position show just the
            // label.
            Text("$number", color = AccentGold.copy(alpha = .65f), fontSize = 10.sp, fontFamily = OutfitFont)
        }
        // A blank URL skips the image, so the label starts at the left edge instead of leaving an
        // empty 20 dp gap.
        if (iconUrl.isNotBlank()) {
            AsyncImage(model = iconUrl, contentDescription = null, modifier = Modifier.size(20.dp))
        }
        // weight(1f) lets the label take the free width and pushes the lock icon to the row end.
        // Long labels are cut to one line.
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = if (isSelected || focused) AccentGold else Color.White,
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            fontFamily = OutfitFont,
            maxLines = 1,
        )
        if (isLocked) {
            Icon(Icons.Filled.Lock, contentDescription = "Locked", modifier = Modifier.size(14.dp), tint = AccentRed)
        }
    }
}

/** Channel row: number, logo, name, favourite heart and playing mark; long press toggles the favourite. */
@Composable
internal fun ChannelItem(
    name: String,
    num: String,
    iconUrl: String,
    isFavorite: Boolean,
    isActive: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onFavoriteToggle: () -> Unit = ChannelItemNoFavoriteToggle,
    onFocusChange: () -> Unit = ChannelItemNoFocusChange,
    onNavigateToCategories: () -> Unit = ChannelItemNoCategoryNavigation,
) {
    // Left on a channel row calls onNavigateToCategories, and the long-press slot toggles the
    // favourite. Unlike category rows, the name colour ignores focus.
    MenuRow(
        isActive, Key.DirectionLeft, onNavigateToCategories, onFocusChange, onClick, onFavoriteToggle, modifier,
        verticalPadding = 6.dp, spacing = 10.dp,
    ) {
        Text(num, color = AccentGold.copy(alpha = .65f), fontSize = 11.sp, fontFamily = OutfitFont)
        // The logo is always requested, even for an empty URL, so every row keeps the same 28 dp
        // logo slot.
        AsyncImage(model = iconUrl, contentDescription = null, modifier = Modifier.size(28.dp))
        Text(
            name,
            modifier = Modifier.weight(1f),
            color = if (isActive) AccentGold else Color.White,
            fontSize = 13.sp,
            fontFamily = OutfitFont,
            maxLines = 1,
        )
        if (isFavorite) {
            Icon(Icons.Filled.Favorite, contentDescription = "Favorite", modifier = Modifier.size(14.dp), tint = AccentRed)
        }
        if (isActive) {
            Icon(Icons.Filled.PlayArrow, contentDescription = "Playing", modifier = Modifier.size(14.dp), tint = AccentGold)
        }
    }
}

/** Keeps the focused category row [index] near the middle of the list. */
internal fun onCatItemFocused(centerPos: Int, scope: CoroutineScope, listState: LazyListState, index: Int) {
    // Scrolls without animation so the row lands centerPos rows below the top. Index 10 with
    // centerPos 4 scrolls to 6, while index 2 clamps to 0.
    scope.launch { listState.scrollToItem(max(0, index - centerPos)) }
}

/** Keeps the focused channel row [index] near the middle of the list. */
internal fun onChItemFocused(centerPos: Int, scope: CoroutineScope, listState: LazyListState, index: Int) {
    // Uses the same rule as categories: the index is a list position, and results below 0 clamp to
    // 0.
    scope.launch { listState.scrollToItem(max(0, index - centerPos)) }
}

/** Moves focus to the first channel of the list. */
internal fun focusFirstChannel(
    chScope: CoroutineScope,
    uiState: LiveUiState.Success,
    chCenterPos: Int,
    chListState: LazyListState,
    channelItemFocusRequester: FocusRequester,
    lastFocusedChannelIndex: MutableState<Int>,
    pendingFocusChannelIndex: MutableState<Int>,
) {
    // Returns before touching any state, so an empty category leaves focus and both indexes
    // unchanged.
    if (uiState.streams.isEmpty()) return
    lastFocusedChannelIndex.value = 0
    // The row at this index carries the requester (ChannelItemContent).
    pendingFocusChannelIndex.value = 0
    chScope.launch {
        // Targets list position 1, the first channel after the label. With chCenterPos of 1 or
        // more, this scrolls to the top.
        chListState.scrollToItem(max(0, 1 - chCenterPos))
        // The pause lets the scrolled row compose and attach the requester. If it has not,
        // requestFocus throws and the catch drops the attempt.
        delay(50L)
        try {
            channelItemFocusRequester.requestFocus()
        } catch (_: Exception) {
        }
    }
}

/** Scrolls the category list to the highlighted category and focuses it, as LiveKeyHandler does. */
internal fun focusBackToCategory(
    chScope: CoroutineScope,
    uiState: LiveUiState.Success,
    catCenterPos: Int,
    catListState: LazyListState,
    categoryItemFocusRequester: FocusRequester,
) {
    chScope.launch {
        val highlightedCategoryId = uiState.highlightedCategoryId
        // Favorites maps to position 1, and a category at data index k maps to k + 2: with
        // catCenterPos 4, index 5 gives position 7 and a scroll to 3. An id not found, including a
        // null highlight, gives 0, the search header.
        val highlightedIndex: Int =
            if (highlightedCategoryId == "favorites") 1
            else {
                val idx = uiState.categories.indexOfFirst { it.id == highlightedCategoryId }
                if (idx >= 0) idx + 2 else 0
            }
        catListState.scrollToItem(max(0, highlightedIndex - catCenterPos))
        // Waits for the scrolled rows to compose, as in focusFirstChannel, before asking for
        // focus.
        delay(50L)
        try {
            categoryItemFocusRequester.requestFocus()
        } catch (_: Exception) {
        }
    }
}
