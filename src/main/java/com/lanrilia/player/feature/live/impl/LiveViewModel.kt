/*
 * Backs the live TV screen: it merges categories, streams, search text, favorites, hidden and
 * locked categories into a single UiState, and it drives channel playback with retries and EPG
 * loading. A category choice flows from highlightedCategoryId, through a 400ms debounce, into
 * selectedCategoryId. flatMapLatest then picks the stream source: search results, the favorites
 * filter or one category. Startup runs once in init: it resolves the player type, syncs according
 * to the loading mode, selects the first visible category and plays its first stream. loadingMode,
 * fetchedCategories and cachedPlayerType are shared by several coroutines launched on
 * viewModelScope.
 */
package com.lanrilia.player.feature.live.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.LiveRepository
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.EpgEntry
import com.lanrilia.player.core.model.LiveStream
import com.lanrilia.player.core.network.AuthUrlBuilder
import com.lanrilia.player.core.player.LanriLiaPlayer
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class LiveViewModel @Inject constructor(
    internal val liveRepository: LiveRepository,
    private val player: LanriLiaPlayer,
    private val authUrlBuilder: AuthUrlBuilder,
    internal val userPreferences: UserPreferences,
) : ViewModel() {

    /** Persisted aspect ratio for live TV: "fill" (default), "fit", "16:9", "4:3" */
    val liveAspectRatio: StateFlow<String> = userPreferences.liveAspectRatio
        .stateIn(viewModelScope, SharingStarted.Eagerly, "fill")

    /**
     * Set by playChannel before any async work starts, so the EPG job can compare against it and
     * drop results for a channel that is no longer current.
     */
    private val _currentStreamId = MutableStateFlow<Int?>(null)

    /** Id of the channel currently playing. */
    val currentStreamId: StateFlow<Int?> = _currentStreamId.asStateFlow()

    /**
     * Null while a channel is starting or playing. It becomes "Stream Down" only after the third
     * failed attempt, and it is cleared by clearStreamError or the next playChannel.
     */
    private val _streamError = MutableStateFlow<String?>(null)
    val streamError: StateFlow<String?> = _streamError.asStateFlow()

    // ── Categories ──

    /** Focused category — instant highlight, no stream reload. */
    internal val highlightedCategoryId = MutableStateFlow<String?>(null)

    /** Active category — drives stream fetching. Follows the highlighted one after a debounce. */
    internal val selectedCategoryId = MutableStateFlow<String?>(null)

    // ── Search ────────────────────────────────────────────────────────────────

    private val searchQuery = MutableStateFlow("")

    /** 300ms debounce on search query so the stream flow doesn't re-fire per keystroke. */
    private val debouncedSearch = searchQuery.debounce(300L)

    // ── EPG ───────────────────────────────────────────────────────────────────

    private val _currentEpgEntries = MutableStateFlow<List<EpgEntry>>(emptyList())
    val currentEpgEntries: StateFlow<List<EpgEntry>> = _currentEpgEntries.asStateFlow()
    /**
     * Only one EPG request is kept; each playChannel cancels the previous one.
     */
    private var epgFetchJob: Job? = null

    // ── Player ───────────────────────────────────────────────────────────────

    val playerState: StateFlow<PlayerState> = player.playerState

    /**
     * Holds the attempt loop for the current channel and is cancelled when another channel is
     * played, so two loops never drive the player at once.
     */
    private var retryJob: Job? = null

    // ── UI State ──────────────────────────────────────────────────────────────

    val uiState: StateFlow<LiveUiState> =
        combine(
            liveRepository.getCategories(),
            combine(
                debouncedSearch,
                userPreferences.favoriteChannels,
            ) { search, favorites -> Pair(search, favorites) }.let { searchAndFavs ->
                combine(selectedCategoryId, searchAndFavs) { catId, (search, favorites) ->
                    Triple(catId, search, favorites)
                }
            }.flatMapLatest { (catId, search, favorites) ->
                when {
                    // A non-blank search overrides any category. Results use the debounced query,
                    // while uiState shows the raw searchQuery, so the text field updates at once
                    // and results follow 300ms later.
                    search.isNotBlank() ->
                        liveRepository.searchStreams(search)

                    // The "favorites" id is not a real category: all streams are filtered by
                    // favorite ids. For example, favIds {5, 9} keeps only streams whose id is 5 or
                    // 9.
                    catId == "favorites" -> {
                        combine(liveRepository.getAllStreams(), userPreferences.favoriteChannels) { all, favIds ->
                            all.filter { it.id in favIds }
                        }
                    }

                    else ->
                        liveRepository.getStreamsByCategory(catId)
                }
            },
            selectedCategoryId,
            searchQuery,
            userPreferences.hiddenLiveCategories,
            combine(
                userPreferences.favoriteChannels,
                userPreferences.lockedLiveCategories,
            ) { favs, locks -> favs to locks },
        ) { values: Array<Any?> ->
            @Suppress("UNCHECKED_CAST")
            val categories = values[0] as List<Category>
            // The indices follow the order of the six flows passed to combine: categories,
            // streams, selected id, raw search text, hidden set, then the favorites/locked pair.
            val streams = values[1] as List<com.lanrilia.player.core.model.LiveStream>
            val selectedCatId = values[2] as String?
            val search = values[3] as String
            val hidden = values[4] as Set<String>
            @Suppress("UNCHECKED_CAST")
            val favAndLocked = values[5] as Pair<Set<Int>, Set<String>>
            val favorites = favAndLocked.first
            val locked = favAndLocked.second
            // Hidden categories are removed from the category list only; the stream list is not
            // filtered by them.
            val visibleCategories = categories.filter { it.id !in hidden }

            // highlightedCategoryId is read as a snapshot, not combined, so a new highlight shows
            // up only when another input emits, such as selectedCategoryId after the debounce.
            LiveUiState.Success(
                categories = visibleCategories,
                streams = streams,
                selectedCategoryId = selectedCatId,
                searchQuery = search,
                favoriteIds = favorites,
                lockedCategoryIds = locked,
                highlightedCategoryId = highlightedCategoryId.value,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, LiveUiState.Loading)

    // Player type resolved from preferences, cached after the first lookup
    private var cachedPlayerType: com.lanrilia.player.core.player.PlayerType? = null

    /** Mutable set of category IDs whose streams have been fetched in category mode. */
    internal val fetchedCategories = mutableSetOf<String>()

    /** Cached content loading mode — updated by the init collector.
     *  Starts as "all" until the first value arrives. */
    @Volatile
    internal var loadingMode: String = "all"

    init {
        viewModelScope.launch {
            // Until the first preference value arrives, loadingMode keeps its "all" default.
            userPreferences.contentLoadingMode.collect { mode ->
                loadingMode = mode
            }
        }
        // The debounced highlight becomes the active category.
        // In category mode, streams are fetched the first time a category is selected.
        viewModelScope.launch {
            // Scrolling quickly through categories commits only the last one after 400ms.
            // fetchedCategories.add returns false for an id already present, so each category is
            // synced once; a failed sync removes the id so a later selection retries it.
            highlightedCategoryId.debounce(400L).collect { categoryId ->
                selectedCategoryId.value = categoryId
                if (categoryId != null &&
                    loadingMode == "category" &&
                    fetchedCategories.add(categoryId)
                ) {
                    // Launched as a child so a slow sync does not delay handling the next
                    // highlight.
                    launch {
                        try {
                            liveRepository.syncStreamsByCategory(categoryId)
                        } catch (_: Exception) {
                            // Best-effort
                            fetchedCategories.remove(categoryId)
                        }
                    }
                }
            }
        }
        // Resolve the player type, sync data and pick a default category on launch
        viewModelScope.launch {
            // The four startup lookups run concurrently and are awaited below.
            val playerPrefDeferred = async {
                userPreferences.livePlayer.first()
            }
            val catsDeferred = async {
                // The first list of a fresh database is empty until the sync below has run.
                liveRepository.getCategories().first { it.isNotEmpty() }
            }
            val hiddenDeferred = async {
                userPreferences.hiddenLiveCategories.first()
            }
            val countDeferred = async {
                // Only the completion of the count is awaited; its value is discarded.
                liveRepository.getContentDownloadCount().toInt()
            }

            // Set initial player type
            val initPlayer = playerPrefDeferred.await()
            // Any stored value other than "vlc", including an unknown one, selects ExoPlayer.
            cachedPlayerType = if (initPlayer == "vlc") {
                com.lanrilia.player.core.player.PlayerType.VLC
            } else {
                com.lanrilia.player.core.player.PlayerType.EXO_PLAYER
            }

            // Wait for the count before syncing
            countDeferred.await()

            // Uses whatever loadingMode holds at this point; a mode other than "all" or "category"
            // triggers no sync.
            if (loadingMode == "all") {
                syncData()
            } else if (loadingMode == "category") {
                try {
                    // A failure is ignored; catsDeferred still waits for a non-empty category list
                    // from the database.
                    liveRepository.syncCategories()
                } catch (_: Exception) {
                }
            }

            // Set default category
            val categories = catsDeferred.await()
            val hidden = hiddenDeferred.await()
            val visibleCategories = categories.filter { it.id !in hidden }
            // Chosen only if nothing was selected during startup. Setting both ids skips the 400ms
            // debounce. When the debounced collector later emits the same id,
            // fetchedCategories.add returns false, so it is not synced twice.
            if (selectedCategoryId.value == null && visibleCategories.isNotEmpty()) {
                val defaultId = visibleCategories.first().id
                highlightedCategoryId.value = defaultId
                selectedCategoryId.value = defaultId
                if (loadingMode == "category") {
                    fetchedCategories.add(defaultId)
                    try {
                        // This sync is awaited inline, so the category's streams are requested
                        // before auto-play looks for them.
                        liveRepository.syncStreamsByCategory(defaultId)
                    } catch (_: Exception) {
                        fetchedCategories.remove(defaultId)
                    }
                }
            }

            // Auto-load the first channel
            val streamFlow = selectedCategoryId.flatMapLatest { catId ->
                liveRepository.getStreamsByCategory(catId)
            }
            // Waits for the first non-empty list. flatMapLatest follows selectedCategoryId, so if
            // the user switches category meanwhile, the new category's first stream is played.
            val streams = streamFlow.first { it.isNotEmpty() }
            if (streams.isNotEmpty()) {
                playChannel(streams.first().id)
            }
        }
    }

    // ── Player ────────────────────────────────────────────────────────────────

    fun playChannel(streamId: Int) {
        // Set before the coroutines start so their channel checks see the new id.
        _currentStreamId.value = streamId
        _streamError.value = null

        // Fetch EPG for the channel
        epgFetchJob?.cancel()
        // Cleared at once so the previous channel's programme guide is never shown for this one.
        _currentEpgEntries.value = emptyList()
        epgFetchJob = viewModelScope.launch {
            try {
                val entries = liveRepository.getEpg(streamId)
                // Only update if this is still the current channel
                if (_currentStreamId.value == streamId) {
                    _currentEpgEntries.value = entries
                }
            } catch (_: Exception) {
                // Fall back to an empty EPG
                _currentEpgEntries.value = emptyList()
            }
        }

        // With no category highlighted yet, highlight the one the channel belongs to.
        if (highlightedCategoryId.value == null) {
            // Runs only when nothing is highlighted yet. It finds the stream in the list from
            // getStreams(null) and selects its category.
            viewModelScope.launch {
                try {
                    val allStreams = liveRepository.getStreams(null).first()
                    val stream = allStreams.find { it.id == streamId }
                    val catId = stream?.categoryId
                    // Both ids are set so the stream list switches without waiting for the
                    // debounce.
                    if (catId != null && !catId.isNullOrBlank()) {
                        highlightedCategoryId.value = catId
                        selectedCategoryId.value = catId
                    }
                } catch (_: Exception) {
                    // Category lookup is best-effort
                }
            }
        }

        retryJob?.cancel()
        retryJob = viewModelScope.launch {
            // Use the cached player type when known
            val playerType = cachedPlayerType ?: run {
                val type = userPreferences.livePlayer.first()
                val resolved = if (type == "vlc") {
                    com.lanrilia.player.core.player.PlayerType.VLC
                } else {
                    com.lanrilia.player.core.player.PlayerType.EXO_PLAYER
                }
                cachedPlayerType = resolved
                resolved
            }
            player.setPlayerType(playerType)

            val authUrl = authUrlBuilder.buildLiveStreamUrl(streamId)
            // Up to three attempts, with a 1500ms pause between them. Playing, Buffering or Ready
            // ends the job. An Error on attempts 0 and 1 retries silently; an Error on attempt 2
            // sets "Stream Down". Total waiting between attempts is therefore at most 3000ms.
            repeat(3) { attempt ->
                try {
                    player.prepare(authUrl)
                    player.play()

                    // Suspends until one of these four states appears; any other state is skipped.
                    val state = player.playerState.first {
                        it is PlayerState.Playing ||
                            it is PlayerState.Buffering ||
                            it is PlayerState.Ready ||
                            it is PlayerState.Error
                    }
                    when (state) {
                        is PlayerState.Playing,
                        is PlayerState.Buffering,
                        is PlayerState.Ready -> {
                            _streamError.value = null
                            return@launch
                        }
                        is PlayerState.Error -> {
                            // attempt counts from 0, so 2 is the last of the three tries.
                            if (attempt == 2) {
                                _streamError.value = "Stream Down"
                            }
                        }
                        else -> {
                            _streamError.value = null
                            return@launch
                        }
                    }
                } catch (_: Exception) {
                    // A cancelled attempt (another channel chosen) leaves the error to the new channel.
                    if (attempt == 2 && isActive) {
                        _streamError.value = "Stream Down"
                    }
                }
                // No pause follows the last attempt.
                if (attempt < 2) delay(1500)
            }
        }
    }

    fun clearStreamError() {
        _streamError.value = null
    }

    /** Cycle through 4 aspect-ratio modes: fill → fit → 16:9 → 4:3 → fill. */
    fun cycleAspectRatio() {
        // An unknown stored value gives indexOf −1, so (−1 + 1) % 4 = 0 selects "fill". From
        // "4:3", index 3 gives 4 % 4 = 0, which wraps to "fill".
        val modes = listOf("fill", "fit", "16:9", "4:3")
        val cur = liveAspectRatio.value
        val idx = (modes.indexOf(cur) + 1) % modes.size
        // The preference is written asynchronously; liveAspectRatio changes only when the stored
        // value emits.
        viewModelScope.launch { userPreferences.setLiveAspectRatio(modes[idx]) }
    }

    /** Reset categories when entering search mode (no category is active). */
    fun enterSearchMode() {
        // With both ids null and a blank query, flatMapLatest falls through to
        // getStreamsByCategory(null).
        searchQuery.value = ""
        highlightedCategoryId.value = null
        selectedCategoryId.value = null
    }

    /**
     * Mirrors the player's currently active engine.
     */
    val activePlayerTypeFlow: StateFlow<com.lanrilia.player.core.player.PlayerType> =
        player.activePlayerTypeFlow

    /**
     * The underlying player instances are exposed so the UI can attach whichever engine is active.
     */
    val exoPlayer get() = player.exoPlayer
    val vlcMediaPlayer get() = player.vlcMediaPlayer

    fun stopPlayback() {
        player.stop()
    }

    public override fun onCleared() {
        super.onCleared()
        // Playback stops when the ViewModel is destroyed.
        player.stop()
    }

    // ── Actions ───────────────────────────────────────────────────────────────

    fun onCategorySelected(categoryId: String?) {
        // Only the highlight changes here; selectedCategoryId follows after the 400ms debounce in
        // init.
        highlightedCategoryId.value = categoryId
    }

    fun onSearchQueryChanged(query: String) {
        // The raw value feeds uiState immediately; stream results wait for the 300ms debounce.
        searchQuery.value = query
    }

    fun toggleFavorite(channelId: Int) {
        viewModelScope.launch {
            // The change reaches uiState through the favoriteChannels flow, both in favoriteIds
            // and in the "favorites" list.
            userPreferences.toggleFavoriteChannel(channelId)
        }
    }

    /**
     * True only while reloadCurrentCategoryStreams is running.
     */
    private val _isReloading = MutableStateFlow(false)
    val isReloading: StateFlow<Boolean> = _isReloading.asStateFlow()

    fun syncData() {
        viewModelScope.launch {
            try {
                liveRepository.syncCategories()
                if (loadingMode == "all") {
                    liveRepository.syncStreams()
                } else {
                    // Start the fetched set over with the currently selected category.
                    fetchedCategories.clear()
                    selectedCategoryId.value?.let { catId ->
                        if (catId != "favorites" && fetchedCategories.add(catId)) {
                            liveRepository.syncStreamsByCategory(catId)
                        }
                    }
                }
            } catch (_: Exception) {
                // Sync failures are non-fatal
            }
        }
    }

    /** Re-fetch the current category's streams, then clear and restore
     *  selectedCategoryId after a brief delay so the stream list reloads. */
    fun reloadCurrentCategoryStreams() {
        // Unlike syncData, this leaves fetchedCategories untouched and syncs the current category
        // even if it was already fetched.
        viewModelScope.launch {
            _isReloading.value = true
            try {
                liveRepository.syncCategories()
                if (loadingMode == "all") {
                    liveRepository.syncStreams()
                } else {
                    selectedCategoryId.value?.let { catId ->
                        if (catId != "favorites") {
                            liveRepository.syncStreamsByCategory(catId)
                        }
                    }
                }
                // Clear and restore the selection so the stream flow re-collects.
                val currentId = selectedCategoryId.value
                // A StateFlow ignores assigning an equal value, so the id is set to null and then
                // restored after 150ms; the distinct values make flatMapLatest re-collect the
                // stream source. If the selection was null, nothing changes.
                selectedCategoryId.value = null
                kotlinx.coroutines.delay(150)
                selectedCategoryId.value = currentId
            } catch (_: Exception) {
                // Best-effort
            }
            // Reached after success and after a caught failure alike, so the reloading flag never
            // stays set.
            _isReloading.value = false
        }
    }

    fun lockCategory(categoryId: String) {
        viewModelScope.launch {
            // "live" scopes the lock to live categories; the locked set reaches uiState through
            // lockedLiveCategories.
            userPreferences.lockCategory("live", categoryId)
        }
    }

    fun unlockCategory(categoryId: String) {
        viewModelScope.launch {
            userPreferences.unlockCategory("live", categoryId)
        }
    }
}
