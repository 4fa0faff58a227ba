/*
 * Loads one video-on-demand title's details from the repository and exposes them as a loading,
 * success or error state. When a load succeeds and carries tmdbInfo, it starts a TMDB person
 * search for director and cast photos. Those photos go to separate flows, so the details can show
 * before any photo arrives. Favorites stream live from user preferences, while the saved playback
 * position is read once per call.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.VodRepository
import com.lanrilia.player.core.network.FirebaseConfigManager
import com.lanrilia.player.core.network.TmdbApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class VodDetailViewModel @Inject constructor(
    private val vodRepository: VodRepository,
    private val userPreferences: UserPreferences,
    private val tmdbApiService: TmdbApiService,
    private val firebaseConfigManager: FirebaseConfigManager
) : ViewModel() {

    private val _uiState = MutableStateFlow<VodDetailUiState>(VodDetailUiState.Loading)
    val uiState: StateFlow<VodDetailUiState> = _uiState.asStateFlow()

    private val _castPhotos = MutableStateFlow<Map<String, String>>(emptyMap())
    val castPhotos: StateFlow<Map<String, String>> = _castPhotos.asStateFlow()

    private val _directorPhoto = MutableStateFlow("")
    val directorPhoto: StateFlow<String> = _directorPhoto.asStateFlow()

    /**
     * Started eagerly, so it collects from construction on and reads as an empty set until
     * preferences first emit.
     */
    val favoriteVodIds: StateFlow<Set<Int>> = userPreferences.favoriteVodIds
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    private val _savedPosition = MutableStateFlow(0L)
    val savedPosition: StateFlow<Long> = _savedPosition.asStateFlow()

    private fun fetchCastPhotos(cast: String, director: String) {
        viewModelScope.launch {
            // Without a key the coroutine ends and both photo flows keep their previous values.
            val tmdbApiKey = try { firebaseConfigManager.getTmdbApiKey() } catch (e: Exception) { return@launch }

            if (director.isNotBlank()) {
                try {
                    // Only the first comma-separated director is searched, so "A, B" looks up "A".
                    val directorName = director.split(",").first().trim()
                    val response = tmdbApiService.searchPerson(tmdbApiKey, directorName)
                    val path = response.results.firstOrNull()?.profilePath
                    if (path != null) _directorPhoto.value = "https://image.tmdb.org/t/p/w185$path"
                } catch (_: Exception) {}
            }

            try {
                // At most six trimmed, non-blank names are searched, each in its own concurrent
                // async.
                val castNames = cast.split(",").map { it.trim() }.filter { it.isNotBlank() }.take(6)
                val results = castNames.map { name ->
                    async {
                        // A failed or empty search yields null for just that name, so the map
                        // holds only names that found a photo.
                        try {
                            val person = tmdbApiService.searchPerson(tmdbApiKey, name)
                            val path = person.results.firstOrNull()?.profilePath
                            if (path != null) name to "https://image.tmdb.org/t/p/w185$path" else null
                        } catch (_: Exception) { null }
                    }
                }.awaitAll().filterNotNull()
                _castPhotos.value = results.toMap()
            } catch (_: Exception) {}
        }
    }

    fun loadSavedPosition(vodId: Int) {
        viewModelScope.launch {
            // Takes one snapshot of stored positions; a title with no entry gets 0.
            _savedPosition.value = userPreferences.vodPlaybackPositions.first()[vodId] ?: 0L
        }
    }

    fun loadVodInfo(vodId: Int) {
        viewModelScope.launch {
            _uiState.value = VodDetailUiState.Loading
            try {
                val info = vodRepository.getVodInfo(vodId)
                _uiState.value = VodDetailUiState.Success(info)
                // The photo lookup runs in its own coroutine, so Success is already published
                // before it starts.
                info.tmdbInfo?.let { fetchCastPhotos(it.cast, it.director) }
            } catch (e: Exception) {
                _uiState.value = VodDetailUiState.Error(e.message ?: "Failed to load movie info")
            }
        }
    }

    fun toggleFavorite(vodId: Int) {
        viewModelScope.launch {
            userPreferences.toggleFavoriteVod(vodId)
        }
    }
}
