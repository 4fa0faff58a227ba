/*
 * Exposes the dashboard's state as StateFlows: item counts per content type, the latest movies and
 * series, account metadata and user preferences, all read from injected repositories and stores.
 * Construction starts a one-off sync that drives isLoading, plus a loop that syncs again every 30
 * minutes. onAppResumed adds a sync on demand. Sync results reach the UI only through the
 * repository flows.
 */
package com.lanrilia.player.feature.live.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrilia.player.core.datastore.DeviceIdManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.LiveRepository
import com.lanrilia.player.core.domain.repository.SeriesRepository
import com.lanrilia.player.core.domain.repository.VodRepository
import com.lanrilia.player.core.domain.usecase.SyncDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    liveRepository: LiveRepository,
    vodRepository: VodRepository,
    seriesRepository: SeriesRepository,
    sessionManager: SessionManager,
    deviceIdManager: DeviceIdManager,
    userPreferences: UserPreferences,
    private val syncDataUseCase: SyncDataUseCase
) : ViewModel() {

    /**
     * Eagerly starts collecting at construction, and "1" and "en" are shown until the preferences
     * emit.
     */
    val wallpaper: StateFlow<String> = userPreferences.wallpaper.stateIn(viewModelScope, SharingStarted.Eagerly, "1")
    val language: StateFlow<String> = userPreferences.language.stateIn(viewModelScope, SharingStarted.Eagerly, "en")

    /**
     * Starts true so the screen shows loading before the first sync coroutine runs.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading = _isLoading.asStateFlow()

    // Data Stats
    val liveCount = liveRepository.getCategories().map { it.sumOf { c -> c.num } }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    /**
     * Sums num over all categories: for example, categories with 120 and 30 give 150, and an empty
     * list gives 0.
     */
    val moviesCount = vodRepository.getCategories().map { it.sumOf { c -> c.num } }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    val seriesCount = seriesRepository.getCategories().map { it.sumOf { c -> c.num } }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    
    // Latest Content
    val latestMovies = vodRepository.getLatest().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val latestSeries = seriesRepository.getLatest().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Metadata
    val activeCode = sessionManager.username.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")
    /**
     * WhileSubscribed(5000) stops the upstream 5 seconds after the last collector leaves.
     */
    val macId = deviceIdManager.deviceId.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")
    val expDate = sessionManager.expDate.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    init {
        syncData()
        startPeriodicSync()
    }

    private fun startPeriodicSync() {
        viewModelScope.launch {
            while (true) {
                // 30 × 60 × 1000 = 1,800,000 ms, and the wait comes before each sync, so the first
                // periodic run follows the initial one by 30 minutes.
                delay(30 * 60 * 1000L) // 30 minutes
                try { syncDataUseCase() } catch (e: Exception) { }
            }
        }
    }

    private fun syncData() {
        viewModelScope.launch {
            _isLoading.value = true
            // Errors are dropped so a failed sync still resets isLoading to false.
            try { syncDataUseCase() } catch (e: Exception) { }
            _isLoading.value = false
        }
    }

    fun onAppResumed() {
        viewModelScope.launch {
            // Leaves isLoading untouched, so a resume refresh runs in the background and may
            // overlap the periodic sync.
            try { syncDataUseCase() } catch (e: Exception) { }
        }
    }
}
