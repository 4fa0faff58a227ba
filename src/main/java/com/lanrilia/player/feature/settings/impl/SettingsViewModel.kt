/*
 * Backs the settings screen: it exposes stored preferences, session details and repository
 * categories as StateFlows, and writes user changes back through UserPreferences in
 * viewModelScope. Three sync paths (reloadData, retryFailedSync and switchLoadingMode) all run
 * SyncDataUseCase.syncSequential and write to the same _syncResult and _currentSyncSection, so the
 * screen shows progress from whichever one is running. reloadData records which sections failed,
 * and retryFailedSync reads that set to choose what to re-run. Logout clears cached tables and
 * preferences before handing over to AuthRepository.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrilia.player.core.database.dao.CategoryDao
import com.lanrilia.player.core.database.dao.EpgDao
import com.lanrilia.player.core.database.dao.FavoriteDao
import com.lanrilia.player.core.database.dao.LiveStreamDao
import com.lanrilia.player.core.database.dao.SeriesDao
import com.lanrilia.player.core.database.dao.VodStreamDao
import com.lanrilia.player.core.datastore.DeviceIdManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.AuthRepository
import com.lanrilia.player.core.domain.repository.LiveRepository
import com.lanrilia.player.core.domain.repository.SeriesRepository
import com.lanrilia.player.core.domain.repository.VodRepository
import com.lanrilia.player.core.domain.usecase.SyncDataUseCase
import com.lanrilia.player.core.domain.usecase.SyncResult
import com.lanrilia.player.core.domain.usecase.SyncSection
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.network.FirebaseConfigManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Flows started Eagerly begin collecting when the ViewModel is built and show their default until
 * the first stored value arrives. Flows using WhileSubscribed(5_000) stop collecting five seconds
 * after the last collector leaves.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val sessionManager: SessionManager,
    private val deviceIdManager: DeviceIdManager,
    private val userPreferences: UserPreferences,
    private val syncDataUseCase: SyncDataUseCase,
    private val liveRepository: LiveRepository,
    private val vodRepository: VodRepository,
    private val seriesRepository: SeriesRepository,
    private val categoryDao: CategoryDao,
    private val liveStreamDao: LiveStreamDao,
    private val vodStreamDao: VodStreamDao,
    private val seriesDao: SeriesDao,
    private val epgDao: EpgDao,
    private val favoriteDao: FavoriteDao,
    private val firebaseConfigManager: FirebaseConfigManager
) : ViewModel() {

    // Loading mode as stored in the user preferences.
    val contentLoadingMode: StateFlow<String> = userPreferences.contentLoadingMode
        .stateIn(viewModelScope, SharingStarted.Eagerly, "category")

    // True while switchLoadingMode runs its sync.
    private val _isModeSyncing = MutableStateFlow(false)
    val isModeSyncing: StateFlow<Boolean> = _isModeSyncing.asStateFlow()

    // Job of the running mode sync, so cancelModeSync() can stop it.
    private var modeSyncJob: Job? = null

    // Section that is currently syncing. Null while idle.
    private val _currentSyncSection = MutableStateFlow<SyncSection?>(null)
    val currentSyncSection: StateFlow<SyncSection?> = _currentSyncSection.asStateFlow()

    // Sections that failed on the last sync.
    private var lastFailedSections: Set<SyncSection>? = null

    // WhatsApp QR URL, empty until loaded from the remote config on init.
    private val _whatsappQrUrl = MutableStateFlow("")
    val whatsappQrUrl: StateFlow<String> = _whatsappQrUrl.asStateFlow()

    init {
        // The QR URL is fetched once per ViewModel. If the call throws, the value stays "", so the
        // UI can treat an empty string as not loaded.
        viewModelScope.launch {
            try {
                val url = firebaseConfigManager.getWhatsAppQrUrl()
                _whatsappQrUrl.value = url
            } catch (_: Exception) { /* keep current value */ }
        }
    }

    /**
     * Shows "en" until the stored language is first emitted.
     */
    val currentLanguage: StateFlow<String> = userPreferences.language
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            "en"
        )

    /**
     * The typed combine overloads go up to five flows, so these six use the array form, and each
     * value is picked by its position in the argument list. The order matters: expDate is
     * values[5] even though it is the fourth constructor argument. Each cast assumes the source
     * flow's element type, and a mismatch would throw.
     */
    val uiState: StateFlow<SettingsUiState> = combine(
        deviceIdManager.deviceId,
        sessionManager.username,
        sessionManager.serverUrl,
        userPreferences.epgAutoRefresh,
        userPreferences.streamQuality,
        sessionManager.expDate
    ) { values ->
        SettingsUiState(
            deviceId = values[0] as String,
            username = values[1] as String,
            serverUrl = values[2] as String,
            expDate = values[5] as String,
            epgAutoRefresh = values[3] as Boolean,
            streamQuality = values[4] as String
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SettingsUiState())

    /**
     * Status text written only by reloadData and retryFailedSync. It is empty before the first
     * sync, and switchLoadingMode never sets it.
     */
    private val _syncMessage = MutableStateFlow("")
    val syncMessage: StateFlow<String> = _syncMessage.asStateFlow()

    /**
     * Tracks reloadData and retryFailedSync only. The mode-switch sync reports through
     * isModeSyncing instead.
     */
    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    // Player preferences
    val livePlayerPref: StateFlow<String> = userPreferences.livePlayer
        .stateIn(viewModelScope, SharingStarted.Eagerly, "exoplayer")
    val vodPlayerPref: StateFlow<String> = userPreferences.vodPlayer
        .stateIn(viewModelScope, SharingStarted.Eagerly, "exoplayer")

    // Category visibility
    val liveCategories: StateFlow<List<Category>> = liveRepository.getCategories()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    /**
     * Like liveCategories, it feeds the visibility lists. Whether a category is hidden comes from
     * the matching hidden set below.
     */
    val vodCategories: StateFlow<List<Category>> = vodRepository.getCategories()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val seriesCategories: StateFlow<List<Category>> = seriesRepository.getCategories()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Each hidden set holds category id strings. toggleCategory adds an id to the set picked by
     * its type argument, or removes it.
     */
    val hiddenLiveCategories: StateFlow<Set<String>> = userPreferences.hiddenLiveCategories
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val hiddenVodCategories: StateFlow<Set<String>> = userPreferences.hiddenVodCategories
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val hiddenSeriesCategories: StateFlow<Set<String>> = userPreferences.hiddenSeriesCategories
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    // Stored parental PIN; the PIN dialog checks the old PIN against it.
    val parentalPin: StateFlow<String> = userPreferences.parentalPin
        .stateIn(viewModelScope, SharingStarted.Eagerly, UserPreferences.DEFAULT_PIN)

    /** APK URL of the remote config's app update when it is newer than the installed version, else "". */
    suspend fun checkForUpdate(installedVersionCode: Long): String =
        firebaseConfigManager.getAppUpdate()?.takeIf { it.versionCode > installedVersionCode }?.apkUrl ?: ""

    // Granular sync result
    private val _syncResult = MutableStateFlow(SyncResult())
    /**
     * Shared by all three sync paths. If two of them overlap, whichever writes last decides what
     * is shown.
     */
    val syncResult: StateFlow<SyncResult> = _syncResult.asStateFlow()

    // App settings
    val appFontPref: StateFlow<String> = userPreferences.appFont
        .stateIn(viewModelScope, SharingStarted.Eagerly, "titillium")
    val wallpaperPref: StateFlow<String> = userPreferences.wallpaper
        .stateIn(viewModelScope, SharingStarted.Eagerly, "1")
    val liveAspectRatioPref: StateFlow<String> = userPreferences.liveAspectRatio
        .stateIn(viewModelScope, SharingStarted.Eagerly, "fill")

    /**
     * Each setter launches a write and returns at once. The matching StateFlow changes only after
     * the preference flow emits the new value.
     */
    fun setLivePlayer(player: String) {
        viewModelScope.launch { userPreferences.setLivePlayer(player) }
    }

    fun setVodPlayer(player: String) {
        viewModelScope.launch { userPreferences.setVodPlayer(player) }
    }

    fun setAppFont(fontKey: String) {
        viewModelScope.launch { userPreferences.setAppFont(fontKey) }
    }

    fun setWallpaper(id: String) {
        viewModelScope.launch { userPreferences.setWallpaper(id) }
    }

    fun setLiveAspectRatio(ratio: String) {
        viewModelScope.launch { userPreferences.setLiveAspectRatio(ratio) }
    }

    fun setContentLoadingMode(mode: String) {
        viewModelScope.launch { userPreferences.setContentLoadingMode(mode) }
    }

    fun setLanguage(langCode: String) {
        viewModelScope.launch { userPreferences.setLanguage(langCode) }
    }

    fun setStreamQuality(quality: String) {
        viewModelScope.launch { userPreferences.setStreamQuality(quality) }
    }

    /**
     * A null PIN is handed to UserPreferences as it is.
     */
    fun setParentalPin(pin: String?) {
        viewModelScope.launch { userPreferences.setParentalPin(pin) }
    }

    fun setEpgAutoRefresh(enabled: Boolean) {
        viewModelScope.launch { userPreferences.setEpgAutoRefresh(enabled) }
    }

    fun toggleCategory(type: String, categoryId: String) {
        viewModelScope.launch { userPreferences.toggleCategoryVisibility(type, categoryId) }
    }

    /**
     * Every step runs in order inside one coroutine. If any delete or clear throws, the later
     * steps, including authRepository.logout and onComplete, do not run. onComplete is called from
     * viewModelScope.
     */
    fun logout(onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            // Categories are removed one type at a time for the three content types.
            categoryDao.deleteByType("LIVE")
            categoryDao.deleteByType("VOD")
            categoryDao.deleteByType("SERIES")
            liveStreamDao.deleteAll()
            vodStreamDao.deleteAll()
            seriesDao.deleteAll()
            epgDao.deleteAll()
            favoriteDao.deleteAll()
            userPreferences.clearAll()
            authRepository.logout()
            onComplete()
        }
    }

    fun reloadData() {
        viewModelScope.launch {
            _isSyncing.value = true
            // Resets the counts and errors so the screen does not keep showing the previous run
            // while this one starts.
            _syncResult.value = SyncResult()
            _syncMessage.value = "Syncing..."
            // Cleared at the start, so a retryFailedSync called during this reload returns without
            // doing anything.
            lastFailedSections = null

            // Each progress callback replaces the whole result with the cumulative SyncResult for
            // the section being reported.
            val result = syncDataUseCase.syncSequential(
                onProgress = { section, progress ->
                    _currentSyncSection.value = section
                    _syncResult.value = progress
                }
            )
            _syncResult.value = result
            _currentSyncSection.value = null

            // Example: if only moviesError is non-null, the set is {MOVIES}. If no section failed,
            // the empty set becomes null, which turns off retry.
            lastFailedSections = buildSet {
                if (result.liveError != null) add(SyncSection.LIVE)
                if (result.moviesError != null) add(SyncSection.MOVIES)
                if (result.seriesError != null) add(SyncSection.SERIES)
            }.takeIf { it.isNotEmpty() }

            // The message depends only on result.isAllSuccess.
            _syncMessage.value = if (result.isAllSuccess) "Data synced successfully!" else "Some sections failed to sync"
            _isSyncing.value = false
        }
    }

    /** Re-runs only the sections that failed on the last sync. */
    fun retryFailedSync() {
        // Returns without launching anything when the last sync had no failures, or when a reload
        // has just started.
        val failed = lastFailedSections ?: return
        viewModelScope.launch {
            _isSyncing.value = true
            _syncMessage.value = "Retrying failed sections..."

            // Only the failed sections are passed in, so sections that already succeeded are not
            // fetched again.
            val result = syncDataUseCase.syncSequential(
                onProgress = { section, progress ->
                    _currentSyncSection.value = section
                    // Merge: keep successful results from prior run, overlay new progress
                    val prev = _syncResult.value
                    _syncResult.value = SyncResult(
                        liveCount = if (progress.liveCount > 0) progress.liveCount else prev.liveCount,
                        liveError = if (SyncSection.LIVE in failed) progress.liveError else prev.liveError,
                        moviesCount = if (progress.moviesCount > 0) progress.moviesCount else prev.moviesCount,
                        moviesError = if (SyncSection.MOVIES in failed) progress.moviesError else prev.moviesError,
                        seriesCount = if (progress.seriesCount > 0) progress.seriesCount else prev.seriesCount,
                        seriesError = if (SyncSection.SERIES in failed) progress.seriesError else prev.seriesError
                    )
                },
                sections = failed
            )

            // Merged final state
            lastFailedSections = buildSet {
                // Built from the merged state, so a section that succeeds on retry drops out, and
                // one that fails again stays available for another retry.
                if (_syncResult.value.liveError != null) add(SyncSection.LIVE)
                if (_syncResult.value.moviesError != null) add(SyncSection.MOVIES)
                if (_syncResult.value.seriesError != null) add(SyncSection.SERIES)
            }.takeIf { it.isNotEmpty() }

            _currentSyncSection.value = null
            // Uses different wording from reloadData on failure, so the user can tell a retry is
            // still failing.
            _syncMessage.value = if (_syncResult.value.isAllSuccess) "Data synced successfully!" else "Some sections still failed"
            _isSyncing.value = false
        }
    }

    // Mode change: write preference immediately, then sync everything when the mode is "all".
    fun switchLoadingMode(mode: String) {
        // Cancelling the earlier job means rapid mode changes leave only the latest write and sync
        // running.
        modeSyncJob?.cancel()
        // The cancelled job may not reach the line that clears its flag, as in cancelModeSync.
        _isModeSyncing.value = false
        modeSyncJob = viewModelScope.launch {
            // The preference is saved before any sync, for every mode.
            userPreferences.setContentLoadingMode(mode)
            // Modes other than "all" only save the preference and start no sync.
            if (mode != "all") return@launch
            _isModeSyncing.value = true
            // Resets the shared result and section so the mode sync's progress starts from empty.
            _syncResult.value = SyncResult()
            _currentSyncSection.value = null
            val result = syncDataUseCase.syncSequential(
                onProgress = { section, progress ->
                    _currentSyncSection.value = section
                    _syncResult.value = progress
                }
            )
            _syncResult.value = result
            _currentSyncSection.value = null
            // A cancelled job may never reach this line, so switchLoadingMode and cancelModeSync
            // also clear the flag themselves.
            _isModeSyncing.value = false
        }
    }

    /** Cancels an in-progress mode sync. */
    fun cancelModeSync() {
        // If no mode sync has ever started, there is nothing to cancel, but the flag is still set
        // to false.
        modeSyncJob?.cancel()
        _isModeSyncing.value = false
    }
}
