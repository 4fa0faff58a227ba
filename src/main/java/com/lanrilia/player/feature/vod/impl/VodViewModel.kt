/*
 * Backs a video-on-demand browsing screen: it turns the highlighted category, the search text and
 * stored user preferences into one screen state, and starts repository syncs. The highlighted id
 * is debounced into the selected id, which, with the debounced query and the favorites, picks the
 * repository query behind filteredStreams. uiState merges that result with categories, latest
 * items and the hidden, locked, favorite and recent preferences. loadingMode is cached from
 * preferences and decides whether syncs fetch every stream or one category at a time on demand;
 * fetchedCategories remembers which categories were already requested.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.VodRepository
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.VodStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class VodViewModel @Inject constructor(
    private val vodRepository: VodRepository,
    private val userPreferences: UserPreferences,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A blank argument counts as absent, so lockedSingleCategory is false.
     */
    private val initialCategoryId: String? = savedStateHandle.get<String>("categoryId")?.takeIf { it.isNotBlank() }

    /**
     * highlightedCategoryId follows focus at once, and selectedCategoryId copies it after a 400 ms
     * pause. Besides real ids, "latest", "favorites" and "recently" are views rather than
     * categories, and null means search mode.
     */
    val highlightedCategoryId = MutableStateFlow<String?>(initialCategoryId ?: "latest")
    val selectedCategoryId = MutableStateFlow<String?>(initialCategoryId ?: "latest")
    val searchQuery = MutableStateFlow("")
    /**
     * Waits 150 ms after the last keystroke before a new query runs.
     */
    private val debouncedSearch = searchQuery.debounce(150)

    /**
     * Categories already requested in "category" mode, so revisiting one does not sync it again;
     * syncData clears it.
     */
    private val fetchedCategories = mutableSetOf<String>()
    // Caché volátil del modo de carga, actualizada desde las preferencias
    @Volatile
    private var loadingMode: String = "all"

    // Favorite changes also re-trigger the streams query
    private val filteredStreams = combine(
        selectedCategoryId,
        combine(debouncedSearch, userPreferences.favoriteVodIds) { query, favIds ->
            Pair(query, favIds)
        }
    ) { catId, queryAndFavorites ->
        Triple(catId, queryAndFavorites.first, queryAndFavorites.second)
    }.flatMapLatest { (catId, query, _) ->
        // Each list carries the category it was read for, so uiState can tell a stale one apart.
        val readFor = if (query.isBlank()) catId else null
        // A non-blank query wins over any category. Favorites and recently read every stream and
        // are filtered in uiState. For example, query "abc" with "latest" selected runs
        // searchStreams and tags the list with null.
        when {
            query.isNotBlank() -> vodRepository.searchStreams(query)
            catId == "latest" -> vodRepository.getLatest()
            catId == "favorites" || catId == "recently" -> vodRepository.getStreams(null)
            else -> vodRepository.getStreams(catId)
        }.map { readFor to it }
    }

    init {
        // Mantener en caché el modo de carga de contenido
        viewModelScope.launch {
            // This collection never completes, so loadingMode keeps following the preference for
            // the life of the ViewModel scope.
            userPreferences.contentLoadingMode.collect { mode ->
                loadingMode = mode
            }
        }

        viewModelScope.launch {
            highlightedCategoryId
                .debounce(400)
                .collect { catId ->
                    selectedCategoryId.value = catId
                    // Example: in "category" mode, resting on category "12" for 400 ms selects it
                    // and starts one sync. The id is added before the sync runs, so a failed sync
                    // is not retried until syncData clears the set.
                    if (loadingMode == "category" &&
                        catId != null && catId !in listOf("latest", "favorites", "recently") &&
                        catId !in fetchedCategories
                    ) {
                        fetchedCategories.add(catId)
                        // Non-suspending: launch in parallel, don't block debounce pipeline
                        launch {
                            try { vodRepository.syncStreamsByCategory(catId) } catch (_: Exception) {}
                        }
                    }
                }
        }
        // smartSync reads loadingMode as cached at this moment, which is still "all" until the
        // preference collector above has delivered a value.
        smartSync()
    }

    private fun smartSync() {
        viewModelScope.launch {
            try {
                // The count is read before any sync, so zero means nothing was stored before this
                // refresh.
                val count = vodRepository.getCount().first()

                // Sync latest and categories first
                vodRepository.syncLatest()
                vodRepository.syncCategories()

                // "category" mode: no bulk streams sync
                if (loadingMode == "all") {
                    // On an empty store the UI has nothing to show, so the full sync is awaited.
                    // Otherwise it runs as a child coroutine and its failure is swallowed, not
                    // raised into the outer catch.
                    if (count == 0) {
                        // Nothing stored yet: wait for the full streams sync
                        vodRepository.syncStreams()
                    } else {
                        // Otherwise refresh streams in the background
                        launch {
                            try { vodRepository.syncStreams() } catch (_: Exception) {}
                        }
                    }
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 s after the last collector leaves, so a
     * brief resubscribe does not restart it.
     */
    val watchProgress: StateFlow<Map<Int, Float>> = userPreferences.vodWatchProgress
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * With six inputs, combine takes the array form, so values are cast by position in argument
     * order. The three preference flows are nested into one Triple at index 5.
     */
    val uiState: StateFlow<VodUiState> = combine(
        vodRepository.getCategories(),
        filteredStreams,
        vodRepository.getLatest(),
        selectedCategoryId,
        userPreferences.hiddenVodCategories,
        combine(userPreferences.favoriteVodIds, userPreferences.lockedVodCategories, userPreferences.recentlyWatchedVod) { favIds, lockedSet, recentIds ->
            Triple(favIds, lockedSet, recentIds)
        }
    ) { values ->
        @Suppress("UNCHECKED_CAST")
        val categories = values[0] as List<Category>
        @Suppress("UNCHECKED_CAST")
        val streamsRead = values[1] as Pair<String?, List<VodStream>>
        val (streamsReadFor, streams) = streamsRead
        @Suppress("UNCHECKED_CAST")
        val latestUpdated = values[2] as List<VodStream>
        val selectedCat = values[3] as String?
        @Suppress("UNCHECKED_CAST")
        val hiddenIds = values[4] as Set<String>
        @Suppress("UNCHECKED_CAST")
        val userPrefs = values[5] as Triple<Set<Int>, Set<String>, List<Int>>
        val (favoriteIds, lockedCategoryIds, recentlyWatchedIds) = userPrefs

        // Filter hidden categories
        val filteredCategories = categories.filter { it.id !in hiddenIds }

        // If selected category just got hidden, switch to first visible one
        val actualSelectedCat = if (selectedCat != null && selectedCat !in listOf("latest", "favorites", "recently")
            && selectedCat in hiddenIds && filteredCategories.isNotEmpty()
        ) {
            // Writing selectedCategoryId here re-triggers filteredStreams and this block. Example:
            // if "7" is hidden and the visible ids are [3, 9], the selection moves to "3".
            selectedCategoryId.value = filteredCategories.first().id
            filteredCategories.first().id
        } else selectedCat

        // Build blocked categories set
        val blockedCategoryIds = categories.filter { UserPreferences.isCategoryBlocked(it.name) }.map { it.id }.toSet()

        // Auto-clean recently watched: remove IDs no longer present in the streams
        val streamsById = streams.associateBy { it.id }
        // Once the "recently" streams (getStreams(null)) have arrived, and only in "all" mode where
        // they hold every stream, an ID missing from streamsById is no longer stored and is pruned.
        val cleanedRecentlyWatchedIds = if (actualSelectedCat == "recently") {
            val validIds = recentlyWatchedIds.filter { streamsById.containsKey(it) }
            // Pruning needs all three checks. If streams were still the list read for category
            // "12", recent ids [5, 8] could lack 8 only because that list was not the full one.
            // The streams list holds every stream only in "all" mode.
            if (validIds.size != recentlyWatchedIds.size && streamsReadFor == "recently" && loadingMode == "all") {
                viewModelScope.launch {
                    userPreferences.cleanRecentlyWatchedVod(validIds)
                }
            }
            validIds
        } else {
            recentlyWatchedIds
        }

        val filteredStreams = when {
            actualSelectedCat == "favorites" -> streams.filter { it.id in favoriteIds }
            actualSelectedCat == "recently" -> {
                // Order follows the recently watched list, not the stream list.
                cleanedRecentlyWatchedIds.mapNotNull { id -> streamsById[id] }
            }
            // Search (with or before a query) excludes blocked categories
            searchQuery.value.isNotBlank() || actualSelectedCat == null -> streams.filter { it.categoryId !in blockedCategoryIds }
            // Normal mode: show all
            else -> streams
        }

        // searchQuery and highlightedCategoryId are read as snapshots, not combine inputs, so
        // their changes appear only with the next emission.
        VodUiState.Success(
            categories = filteredCategories,
            streams = filteredStreams,
            latest = latestUpdated,
            selectedCategoryId = actualSelectedCat,
            searchQuery = searchQuery.value,
            favoriteIds = favoriteIds,
            lockedCategoryIds = lockedCategoryIds,
            recentlyWatchedIds = cleanedRecentlyWatchedIds,
            highlightedCategoryId = highlightedCategoryId.value,
            lockedSingleCategory = initialCategoryId != null
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), VodUiState.Loading)

    val parentalPin: Flow<String> = userPreferences.parentalPin

    fun onCategorySelected(categoryId: String?) {
        highlightedCategoryId.value = categoryId
    }

    /**
     * Both ids are set to null directly, so search mode starts without waiting for the 400 ms
     * debounce.
     */
    fun enterSearchMode() {
        searchQuery.value = ""
        highlightedCategoryId.value = null
        selectedCategoryId.value = null
    }

    fun onSearchQueryChanged(query: String) {
        searchQuery.value = query
    }

    /**
     * Categories sync first. If that call fails, the outer catch skips the rest. Latest then syncs
     * alongside the streams work. "all" mode waits for the full streams sync. "category" mode
     * forgets earlier fetches and resyncs only the selected real category. The latest sync is
     * joined last.
     */
    fun syncData() {
        viewModelScope.launch {
            try {
                vodRepository.syncCategories()
                val latestJob = async { try { vodRepository.syncLatest() } catch (_: Exception) {} }
                if (loadingMode == "all") {
                    val streamsJob = async { try { vodRepository.syncStreams() } catch (_: Exception) {} }
                    streamsJob.join()
                } else {
                    fetchedCategories.clear()
                    val selCat = selectedCategoryId.value
                    if (selCat != null && selCat !in listOf("latest", "favorites", "recently")) {
                        fetchedCategories.add(selCat)
                        try {
                            vodRepository.syncStreamsByCategory(selCat)
                        } catch (_: Exception) {}
                    }
                }
                latestJob.join()
            } catch (_: Exception) {}
        }
    }

    fun toggleFavoriteVod(vodId: Int) {
        viewModelScope.launch { userPreferences.toggleFavoriteVod(vodId) }
    }

    fun lockCategory(categoryId: String) {
        // "vod" scopes the lock to this content type's categories.
        viewModelScope.launch { userPreferences.lockCategory("vod", categoryId) }
    }

    fun unlockCategory(categoryId: String) {
        viewModelScope.launch { userPreferences.unlockCategory("vod", categoryId) }
    }
}
