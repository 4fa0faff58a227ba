/*
 * Drives a series browsing screen by turning a category choice and a search query into one screen
 * state, and by starting repository syncs. onCategorySelected sets the highlighted category at
 * once. The selected category follows it after a 400 ms pause, and the query settles after 150 ms.
 * Those two values pick which repository flow seriesFlow reads. uiState merges that list with the
 * categories, the latest list and the user's preferences. The loadingMode field, kept current from
 * preferences, decides whether syncs pull every series or one category at a time;
 * fetchedCategories records which categories were already pulled.
 */
package com.lanrilia.player.feature.series.impl

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.SeriesRepository
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.Series
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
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
class SeriesViewModel @Inject constructor(
    private val seriesRepository: SeriesRepository,
    internal val userPreferences: UserPreferences,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A blank or missing argument counts as absent; when present it replaces "latest" as the
     * starting category and sets lockedSingleCategory.
     */
    private val initialCategoryId: String? = savedStateHandle.get<String>("categoryId")?.takeIf { it.isNotBlank() }
    
    /**
     * Both ids start equal, so the first load does not wait for the debounce in init that copies
     * highlighted into selected.
     */
    private val _highlightedCategoryId = MutableStateFlow<String?>(initialCategoryId ?: "latest")
    private val _selectedCategoryId = MutableStateFlow<String?>(initialCategoryId ?: "latest")
    private val _searchQuery = MutableStateFlow("")

    /**
     * With both ids null and a blank query, seriesFlow falls to its else branch and reads
     * getSeries(null), the full list.
     */
    fun enterSearchMode() {
        _searchQuery.value = ""
        _highlightedCategoryId.value = null
        _selectedCategoryId.value = null
    }

    /**
     * Stays shared for 5 seconds after the last collector leaves and starts as an empty map.
     */
    val watchProgress = userPreferences.seriesWatchProgress.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap()
    )

    @OptIn(FlowPreview::class)
    private val debouncedSearchQuery = _searchQuery.debounce(150)

    /**
     * flatMapLatest drops the previous repository flow whenever the category, query or favorites
     * change; favorites are unused inside, but a change still restarts the read. Example: query
     * "abc" reads searchSeries with readFor null; a blank query with "recently" reads
     * getSeries(null) with readFor "recently".
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val seriesFlow = combine(
        _selectedCategoryId,
        combine(debouncedSearchQuery, userPreferences.favoriteSeriesIds) { query, favIds -> query to favIds }
    ) { categoryId, (query, favIds) -> Triple(categoryId, query, favIds) }
    .flatMapLatest { (categoryId, query, _) ->
        // Each list carries the category it was read for, so uiState can tell a stale one apart.
        val readFor = if (query.isBlank()) categoryId else null
        when {
            query.isNotBlank() -> seriesRepository.searchSeries(query)
            categoryId == "latest" -> seriesRepository.getLatest()
            categoryId == "favorites" -> {
                // Favorites are filtered later from the full series list.
                seriesRepository.getSeries(null)
            }
            categoryId == "recently" -> {
                // Recently watched entries are picked later from the full series list.
                seriesRepository.getSeries(null) 
            }
            else -> seriesRepository.getSeries(categoryId)
        }.map { readFor to it }
    }

    /**
     * combine with six flows hands the lambda an array, so each cast below must match the order of
     * the flows listed; the nested combines pack three preference flows into one Triple.
     */
    @Suppress("UNCHECKED_CAST")
    val uiState: StateFlow<SeriesUiState> = combine(
        seriesRepository.getCategories(),
        seriesFlow,
        seriesRepository.getLatest(),
        _selectedCategoryId,
        userPreferences.hiddenSeriesCategories,
        combine(
            userPreferences.favoriteSeriesIds,
            combine(
                userPreferences.lockedSeriesCategories,
                userPreferences.recentlyWatchedSeries
            ) { locked, recent -> locked to recent }
        ) { favs, (locked, recent) -> Triple(favs, locked, recent) }
    ) { values ->
        val categories = values[0] as List<Category>
        // seriesReadFor is null for search results, otherwise the category id the list was loaded
        // for.
        val (seriesReadFor, series) = values[1] as Pair<String?, List<Series>>
        val latest = values[2] as List<Series>
        val selectedId = values[3] as String?
        val hidden = values[4] as Set<String>
        val (favIds, lockedIds, recentIds) = values[5] as Triple<Set<Int>, Set<String>, List<Int>>

        val filteredCats = categories.filter { it.id !in hidden }
        // A hidden real category is swapped for the first visible one; writing _selectedCategoryId
        // re-runs seriesFlow and this block with the new id.
        var currentId = selectedId
        // Auto-switch when hidden
        if (currentId != null && currentId !in listOf("latest", "favorites", "recently") && hidden.contains(currentId) && filteredCats.isNotEmpty()) {
             _selectedCategoryId.value = filteredCats.first().id
             currentId = filteredCats.first().id
        }

        // Blocked categories are matched by name and only used to drop search results.
        val blockedCatIds = categories.filter { UserPreferences.isCategoryBlocked(it.name) }.map { it.id }.toSet()

        var recentlyWatched = recentIds
        // Pruning runs only here because only "recently" loads the full list; in other modes a
        // missing id may just belong to another category. Only a full, synced list ("all" mode) is
        // written back: in "category" mode Room holds just the categories opened so far. The list
        // must be the one read for "recently", not the previous category's still in the flow.
        if (currentId == "recently") {
             val idMap = series.associateBy { it.id }
             // Prune invalid IDs from persistence
             val validRecentIds = recentIds.filter { idMap.containsKey(it) }
             // All four conditions must hold; e.g. recentIds [5,3,9] with 9 absent from a
             // non-empty "recently" list in "all" mode stores [5,3].
             if (validRecentIds.size != recentIds.size && loadingMode == "all" && series.isNotEmpty() && seriesReadFor == "recently") {
                  viewModelScope.launch {
                      userPreferences.cleanRecentlyWatchedSeries(validRecentIds)
                  }
             }
             recentlyWatched = validRecentIds
        }
        
        // Example: recentlyWatched [5,3] gives series 5 then 3, keeping the recent order rather
        // than the list's order.
        val finalSeries = if (currentId == "favorites") {
             series.filter { it.id in favIds }
        } else if (currentId == "recently") {
             val idMap = series.associateBy { it.id }
             recentlyWatched.mapNotNull { idMap[it] }
        } else {
             // Reads the live query rather than the debounced one used to load the list.
             if (_searchQuery.value.isNotBlank()) {
                 series.filter { it.categoryId !in blockedCatIds }
             } else {
                 series
             }
        }

        SeriesUiState.Success(
            categories = filteredCats,
            series = finalSeries,
            latest = latest,
            selectedCategoryId = currentId,
            searchQuery = _searchQuery.value,
            favoriteIds = favIds,
            lockedCategoryIds = lockedIds,
            recentlyWatchedIds = recentlyWatched,
            highlightedCategoryId = _highlightedCategoryId.value,
            lockedSingleCategory = initialCategoryId != null
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = SeriesUiState.Loading
    )

    /**
     * Categories already synced in "category" mode; syncData clears it and re-adds only the
     * current category.
     */
    private val fetchedCategories = mutableSetOf<String>()
    /**
     * Holds "all" until the first value from contentLoadingMode arrives.
     */
    @Volatile private var loadingMode: String = "all"

    init {
        viewModelScope.launch {
            userPreferences.contentLoadingMode.collect { loadingMode = it }
        }
        
        // Copies each highlighted id into the selected id once it has been unchanged for 400 ms.
        viewModelScope.launch {
            @OptIn(FlowPreview::class)
            _highlightedCategoryId.debounce(400L).collect { id ->
                 _selectedCategoryId.value = id
                 
                 // Only auto-fetch in category mode if we haven't already
                 if (loadingMode == "category" && id != null && id !in listOf("latest", "favorites", "recently")) {
                     // The id is recorded before the sync starts, so a repeat highlight does not
                     // start a second fetch; a failed sync stays recorded until syncData clears
                     // the set.
                     if (id !in fetchedCategories) {
                         fetchedCategories.add(id)
                         launch {
                             try {
                              seriesRepository.syncSeriesByCategory(id)
                             } catch (_: Exception) {}
                         }
                     }
                 }
            }
        }

        smartSync()
    }

    /**
     * The local count is read before any sync; latest and categories are awaited in turn, and a
     * throw from either skips every later step.
     */
    private fun smartSync() {
        viewModelScope.launch {
            try {
                // Local count decides whether the full series sync is awaited
                val localCount = seriesRepository.getCount().first()
                
                seriesRepository.syncLatest()
                seriesRepository.syncCategories()
                
                if (loadingMode == "all") {
                    if (localCount == 0) {
                        // Empty DB: block for series list
                        seriesRepository.syncSeries()
                    } else {
                        // Populated DB: fire and forget
                        launch { try { seriesRepository.syncSeries() } catch(_:Exception){} }
                    }
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * Locks are stored under the "series" scope, matching unlockCategory.
     */
    fun lockCategory(categoryId: String) {
        viewModelScope.launch { userPreferences.lockCategory("series", categoryId) }
    }

    /**
     * Only the highlight changes here; the selection and any category fetch follow after the 400
     * ms debounce in init.
     */
    fun onCategorySelected(categoryId: String?) {
        _highlightedCategoryId.value = categoryId
    }

    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
    }

    /**
     * Categories are synced first and a failure there ends the whole refresh; latest then runs
     * alongside the series or category sync and is awaited last.
     */
    fun syncData() {
        viewModelScope.launch {
            try {
                seriesRepository.syncCategories()
                val latestDeferred = async { try { seriesRepository.syncLatest() } catch (_: Exception) {} }
                
                if (loadingMode == "all") {
                    // The series sync is awaited before latestDeferred, so the refresh finishes
                    // only after both.
                    async { try { seriesRepository.syncSeries() } catch (_: Exception) {} }.join()
                } else {
                    fetchedCategories.clear()
                    val catId = _selectedCategoryId.value
                    if (catId != null && catId !in listOf("latest", "favorites", "recently")) {
                        fetchedCategories.add(catId)
                        try { seriesRepository.syncSeriesByCategory(catId) } catch(_: Exception) {}
                    }
                }
                latestDeferred.await()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The preference flips the id, so calling twice restores the original state.
     */
    fun toggleFavoriteSeries(seriesId: Int) {
        viewModelScope.launch { userPreferences.toggleFavoriteSeries(seriesId) }
    }

    fun unlockCategory(categoryId: String) {
        viewModelScope.launch { userPreferences.unlockCategory("series", categoryId) }
    }

}
