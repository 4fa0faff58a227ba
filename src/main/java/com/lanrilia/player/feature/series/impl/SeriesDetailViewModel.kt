/*
 * Drives a series detail screen. loadSeriesInfo fetches one series from the repository and
 * publishes Loading, then Success or Error, on uiState, which stays Loading until the first call.
 * Favorite ids are mirrored from user preferences and changed only through them.
 */
package com.lanrilia.player.feature.series.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.SeriesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SeriesDetailViewModel @Inject constructor(
    private val seriesRepository: SeriesRepository,
    private val userPreferences: UserPreferences,
) : ViewModel() {

    private val _uiState = MutableStateFlow<SeriesDetailUiState>(SeriesDetailUiState.Loading)
    val uiState: StateFlow<SeriesDetailUiState> = _uiState.asStateFlow()

    /**
     * Eagerly starts collecting at construction and keeps going until viewModelScope ends; readers
     * see an empty set until preferences first emit.
     */
    val favoriteSeriesIds: StateFlow<Set<Int>> = userPreferences.favoriteSeriesIds
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptySet(),
        )

    fun loadSeriesInfo(seriesId: Int) {
        viewModelScope.launch {
            // Resetting to Loading first means a reload hides the previous Success or Error.
            _uiState.value = SeriesDetailUiState.Loading
            try {
                val seriesInfo = seriesRepository.getSeriesInfo(seriesId)
                _uiState.value = SeriesDetailUiState.Success(seriesInfo)
            } catch (e: Exception) {
                // A null exception message falls back to the fixed text.
                _uiState.value = SeriesDetailUiState.Error(
                    e.message ?: "Failed to load series info",
                )
            }
        }
    }

    fun toggleFavorite(seriesId: Int) {
        viewModelScope.launch {
            // Nothing local changes here; the new set reaches favoriteSeriesIds through the
            // preferences flow.
            userPreferences.toggleFavoriteSeries(seriesId)
        }
    }
}
