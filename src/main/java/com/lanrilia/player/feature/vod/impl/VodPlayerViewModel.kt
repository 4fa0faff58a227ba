package com.lanrilia.player.feature.vod.impl

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.VodRepository
import com.lanrilia.player.core.model.StreamUrl
import com.lanrilia.player.core.model.VodStream
import com.lanrilia.player.core.network.AuthUrlBuilder
import com.lanrilia.player.core.player.LanriLiaPlayer
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@HiltViewModel
class VodPlayerViewModel @Inject constructor(
    private val player: LanriLiaPlayer,
    private val authUrlBuilder: AuthUrlBuilder,
    private val userPreferences: UserPreferences,
    private val vodRepository: VodRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _playerState = MutableStateFlow<PlayerState>(PlayerState.Idle)
    val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()

    private val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()

    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration.asStateFlow()

    // Job references for the three player-flow collectors so they can be
    // cancelled before a fresh set is registered (e.g. after switchPlayer()).
    private var stateJob: Job? = null
    private var posJob: Job? = null
    private var durJob: Job? = null

    val activePlayerTypeFlow: StateFlow<PlayerType> = player.activePlayerTypeFlow

    private val _useExternalPlayer = MutableStateFlow(false)
    val useExternalPlayer: StateFlow<Boolean> = _useExternalPlayer.asStateFlow()

    val savedPosition: StateFlow<Long> = MutableStateFlow(0L)

    private val _movieInfo = MutableStateFlow<VodStream?>(null)
    val movieInfo: StateFlow<VodStream?> = _movieInfo.asStateFlow()

    /**
     * VOD starts in "fill", the first mode in cycleAspectRatio's order.
     */
    private val _aspectRatio = MutableStateFlow("fill") // fill is default for VOD
    val aspectRatio: StateFlow<String> = _aspectRatio.asStateFlow()

    private val _videoResolution = MutableStateFlow("")
    val videoResolution: StateFlow<String> = _videoResolution.asStateFlow()

    private var _currentStreamUrl: StreamUrl? = null
    private var _currentVodId: Int = 0
    private var playJob: Job? = null

    private suspend fun detectVideoResolution() {
        // Retry resolution detection multiple times as stream metadata loads progressively
        repeat(5) { attempt ->
            delay(if (attempt == 0) 2000L else 3000L)
            try {
                var height = 0
                
                // 1. Try Media3 videoFormat
                try {
                    height = player.exoPlayer.videoFormat?.height ?: 0
                    if (height <= 0) height = 0
                } catch (_: Exception) { height = 0 }
                
                // 2. Try VLC player's video height (may not have dimensions yet)
                if (height == 0) {
                    try {
                        val vlcPlayer = player.vlcMediaPlayer
                        if (vlcPlayer != null) {
                            // Called through reflection on an untyped handle. Any failure, or a
                            // height of 0, leaves height at 0 so the next attempt retries.
                            val vlcHeight = vlcPlayer.javaClass.getMethod("getVideoHeight")
                                .invoke(vlcPlayer) as? Int ?: 0
                            if (vlcHeight > 0) height = vlcHeight else height = 0
                        }
                    } catch (_: Exception) { height = 0 }
                }
                
                if (height > 0) {
                    // Buckets by minimum height. For example, 1088 becomes "1080p  Full HD", and
                    // 360 falls through to "360p".
                    _videoResolution.value = when {
                        height >= 2160 -> "2160p  4K"
                        height >= 1080 -> "1080p  Full HD"
                        height >= 720 -> "720p  HD"
                        height >= 480 -> "480p  SD"
                        else -> "${height}p"
                    }
                    return // Found it, stop retrying
                }
            } catch (_: Exception) {
                // Continue retrying
            }
        }
        // After all retries, set fallback only if nothing was found
        if (_videoResolution.value.isEmpty()) {
            // Applied only when no attempt produced a label; playVod clears the value to "" so a
            // previous stream's label does not block this.
            _videoResolution.value = "HD"
        }
    }

    fun playVod(vodId: Int, resumePosition: Long = 0L) {
        // Stored before anything else so retryPlayback and saveCurrentPosition use the new id; 0
        // means nothing has been played.
        _currentVodId = vodId
        // Stop any previous playback so the old stream's state doesn't
        // confuse the new retry logic.
        player.stop()
        // Reset visible position/duration so a stale value from the
        // previous stream doesn't briefly appear in the OSD.
        _currentPosition.value = 0L
        _duration.value = 0L
        _videoResolution.value = ""
        // Stays Loading until tryPlay returns, then becomes Idle or AllFailed.
        _playbackStatus.value = PlaybackStatus.Loading
        // An earlier play still fetching or waiting would set its stale status and duration.
        playJob?.cancel()
        playJob = viewModelScope.launch {
            try {
                // A lookup failure leaves movieInfo null, so the format falls through to the API
                // value or "mp4".
                _movieInfo.value = vodRepository.getStreamById(vodId)
            } catch (_: Exception) {
                _movieInfo.value = null
            }
            // Prefer the container extension reported by the API, then the stream's own.
            val apiExt = try {
                withContext(Dispatchers.IO) {
                    vodRepository.getVodInfo(vodId).containerExtension
                }.takeIf { it.isNotBlank() }
            } catch (_: Exception) {
                null
            }
            // Precedence is the API's extension, then the stream's own, then "mp4"; blank values
            // are skipped at each step.
            val format = apiExt
                ?: _movieInfo.value?.containerExtension?.takeIf { it.isNotBlank() }
                ?: "mp4"

            val selectedPlayer = userPreferences.vodPlayer.first()
            val ok = tryPlay(vodId, format, selectedPlayer, resumePosition)
            _playbackStatus.value = if (ok) PlaybackStatus.Idle else PlaybackStatus.AllFailed

            // Try to get duration. The ExoPlayer duration may not be available
            // immediately, so also fall back to querying the active VLC player directly.
            if (ok) {
                // Polls at most 15 times, 500 ms apart, so it gives up after about 7.5 s and
                // leaves the duration at 0.
                for (attempt in 1..15) {
                    delay(500)
                    val exoDuration = try { player.exoPlayer.duration } catch (_: Exception) { 0L }
                    val vlcDuration = try {
                        val vlc = player.vlcMediaPlayer
                        if (vlc != null) {
                            vlc.javaClass.getMethod("getLength").invoke(vlc) as? Long ?: 0L
                        } else 0L
                    } catch (_: Exception) { 0L }
                    val stateDuration = player.duration.value
                    // ExoPlayer reports an unknown duration as a negative sentinel, so maxOf lets
                    // any positive source win. For example, an unknown Exo value, VLC 0 and state
                    // 5_400_000 give 5_400_000.
                    val validDuration = maxOf(exoDuration, vlcDuration, stateDuration)
                    if (validDuration > 0) {
                        _duration.value = validDuration
                        break
                    }
                }
            }

            // Runs whether or not playback started.
            userPreferences.addRecentlyWatchedVod(vodId)

            // Detect video resolution
            detectVideoResolution()
        }
    }

    /**
     * Returns true if playback started successfully, false if it failed.
     *
     * Starts the stream with the selected player (internal VLC, external MX Player
     * or internal Media3) and waits until it reaches Playing/Ready or Error.
     */
    private suspend fun tryPlay(vodId: Int, format: String, selectedPlayer: String, resumePosition: Long): Boolean {
        val streamUrl = authUrlBuilder.buildVodStreamUrl(vodId, format)
        _currentStreamUrl = streamUrl
        when (selectedPlayer) {
            "mx" -> {
                // External MX Player mode (user explicitly chose it).
                val launched = com.lanrilia.player.core.player.ExternalPlayerLauncher.launchMxPlayer(
                    context,
                    streamUrl.url,
                    "Movie"
                )
                // A successful external launch returns true at once, without waiting on the
                // internal player's state.
                if (launched) {
                    _useExternalPlayer.value = true
                    return true
                }
                // Explicit fallback to internal Media3 when MX Player is not installed.
                player.setPlayerType(PlayerType.EXO_PLAYER)
                _useExternalPlayer.value = false
                player.prepare(streamUrl)
                player.play()
                // The resume seek is issued after play(), in all three branches.
                if (resumePosition > 0) player.seekTo(resumePosition)
            }
            "vlc" -> {
                // Internal VLC player mode.
                player.setPlayerType(PlayerType.VLC)
                _useExternalPlayer.value = false
                player.prepare(streamUrl)
                player.play()
                if (resumePosition > 0) player.seekTo(resumePosition)
            }
            else -> {
                // Default path: internal Media3 ExoPlayer.
                player.setPlayerType(PlayerType.EXO_PLAYER)
                _useExternalPlayer.value = false
                player.prepare(streamUrl)
                player.play()
                if (resumePosition > 0) player.seekTo(resumePosition)
            }
        }

        // Wait up to ~12 s for a terminal state.
        val deadline = System.currentTimeMillis() + 12000L
        // Polls every 250 ms for up to 12 s, which is about 48 checks; Playing or Ready ends the
        // wait early.
        while (System.currentTimeMillis() < deadline) {
            val state = player.playerState.value
            when (state) {
                is PlayerState.Playing, is PlayerState.Ready -> {
                    return true
                }
                is PlayerState.Error -> {
                    return false
                }
                else -> { /* keep waiting */ }
            }
            kotlinx.coroutines.delay(250)
        }
        val finalState = player.playerState.value
        // On timeout, any state other than Error, such as still buffering, counts as a successful
        // start.
        return finalState !is PlayerState.Error
    }

    fun getExoPlayer(): ExoPlayer = player.exoPlayer

    fun getVlcMediaPlayer(): Any? = player.vlcMediaPlayer

    fun getAudioTracks(): List<LanriLiaPlayer.TrackInfo> = player.audioTracks

    fun selectAudioTrack(trackId: Int) = player.selectAudioTrack(trackId)

    fun selectSubtitleTrack(trackId: Int) = player.selectSubtitleTrack(trackId)

    fun getSubtitleTracks(): List<LanriLiaPlayer.TrackInfo> = player.subtitleTracks

    suspend fun loadSavedPosition(vodId: Int): Long {
        val positions = userPreferences.vodPlaybackPositions.first()
        val pos = positions[vodId] ?: 0L
        (savedPosition as MutableStateFlow<Long>).value = pos
        return pos
    }

    suspend fun getSavedPosition(vodId: Int): Long {
        // Read before it is returned.
        val positions = userPreferences.vodPlaybackPositions.first()
        val result = positions[vodId] ?: 0L
        (savedPosition as MutableStateFlow<Long>).value = result
        return result
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    fun switchPlayer() {
        // Read from the engine still running, before stop() and the type switch, so playback
        // resumes at the same point.
        val currentPos = player.currentPosition.value
        val newType = if (player.activePlayerType == PlayerType.EXO_PLAYER) {
            PlayerType.VLC
        } else {
            PlayerType.EXO_PLAYER
        }
        player.stop()
        player.setPlayerType(newType)
        _currentStreamUrl?.let { url ->
            player.prepare(url)
            player.play()
            if (currentPos > 0) player.seekTo(currentPos)
        }
        // Restart the collectors on the new active player flows.
        startCollectingPlayerFlows()
        // Re-detect resolution after switching player engine
        viewModelScope.launch {
            detectVideoResolution()
        }
    }

    fun togglePlayPause() {
        if (player.playerState.value is PlayerState.Playing) {
            player.pause()
        } else {
            player.play()
        }
    }

    fun stopPlayback() {
        saveCurrentPosition()
        player.stop()
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun saveCurrentPosition() {
        if (_currentVodId == 0) return
        // ExoPlayer is read while it is active (it stays at 0 under VLC); else, or when the
        // ExoPlayer call throws, the active engine's position flow.
        val pos = try {
            if (player.activePlayerType == PlayerType.VLC) player.currentPosition.value else player.exoPlayer.currentPosition
        } catch (_: Exception) {
            // VLC path — use the player's getCurrentPosition() StateFlow.
            player.currentPosition.value
        }
        // Duration is captured here, before the coroutine runs.
        val dur = _duration.value
        // So is the id, which a next playVod changes.
        val vodId = _currentVodId
        // Positions of 5 s or less are not saved.
        if (pos > 5_000L) { // Only save if watched more than 5 seconds
            // Not tied to viewModelScope so the save still runs from onCleared().
            GlobalScope.launch(Dispatchers.IO) {
                userPreferences.saveVodPlaybackPosition(vodId, pos)
                if (dur > 0) {
                    // Fraction watched, for example 1_800_000 / 5_400_000 gives about 0.33. It is
                    // clamped to 0..1 in case the position runs past a stale duration.
                    val progress = (pos.toFloat() / dur.toFloat()).coerceIn(0f, 1f)
                    userPreferences.saveVodWatchProgress(vodId, progress)
                }
            }
        }
    }

    fun clearSavedPosition(vodId: Int) {
        viewModelScope.launch {
            userPreferences.clearVodPlaybackPosition(vodId)
        }
    }

    /** Cycles: fill -> fit -> 16:9 -> 4:3 -> fill */
    fun cycleAspectRatio(): String {
        val modes = listOf("fill", "fit", "16:9", "4:3")
        val currentIndex = modes.indexOf(_aspectRatio.value)
        // An unrecognised current value gives indexOf -1, and (-1 + 1) % 4 = 0, so the cycle
        // restarts at "fill".
        val nextIndex = (currentIndex + 1) % modes.size
        val newRatio = modes[nextIndex]
        _aspectRatio.value = newRatio
        player.setAspectRatio(newRatio)
        return newRatio
    }

    /** Applies the current aspect ratio to the player */
    fun applyAspectRatioToPlayer() {
        player.setAspectRatio(_aspectRatio.value)
    }

    // ─── Auto-failover state ───
    sealed interface PlaybackStatus {
        data object Idle : PlaybackStatus
        data object Loading : PlaybackStatus
        data class Retrying(val format: String) : PlaybackStatus
        data object AllFailed : PlaybackStatus
    }

    private val _playbackStatus = MutableStateFlow<PlaybackStatus>(PlaybackStatus.Idle)
    val playbackStatus: StateFlow<PlaybackStatus> = _playbackStatus.asStateFlow()

    init {
        startCollectingPlayerFlows()
    }

    fun dismissPlaybackError() {
        // Only AllFailed is cleared, and Loading or Retrying are left as they are.
        if (_playbackStatus.value is PlaybackStatus.AllFailed) {
            _playbackStatus.value = PlaybackStatus.Idle
        }
    }

    fun retryPlayback() {
        if (_currentVodId != 0) {
            // A retry restarts from the beginning rather than from a resume position.
            playVod(_currentVodId, 0L)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Position is saved first, while the player still holds it, and then the player is
        // stopped.
        saveCurrentPosition()
        player.stop()
    }

    /**
     * (Re)starts the three `player.getPlayerState` /
     * `getCurrentPosition` / `getDuration` collectors. Cancel-before-
     * register so there is at most one set active at any time.
     */
    private fun startCollectingPlayerFlows() {
        // Cancel before register, so the old engine's emissions cannot overwrite the new ones.
        stateJob?.cancel()
        posJob?.cancel()
        durJob?.cancel()
        // Forward player state changes to the ViewModel's StateFlow so it
        // always reflects the current player, even after switchPlayer().
        stateJob = viewModelScope.launch {
            // Any state the player emits is mirrored here, including those emitted after tryPlay's
            // wait has ended.
            player.playerState.collectLatest { state ->
                _playerState.value = state
                // Reset to Idle on successful recovery
                if ((state is PlayerState.Playing || state is PlayerState.Ready) &&
                    _playbackStatus.value is PlaybackStatus.AllFailed
                ) {
                    // Reaching Playing or Ready after a failure clears the error status.
                    _playbackStatus.value = PlaybackStatus.Idle
                }
                // If player errors but we haven't reported AllFailed yet
                if (state is PlayerState.Error && _playbackStatus.value !is PlaybackStatus.AllFailed) {
                    // An Error at any time is reported as AllFailed, not just during the startup
                    // wait.
                    _playbackStatus.value = PlaybackStatus.AllFailed
                }
            }
        }
        posJob = viewModelScope.launch { player.currentPosition.collectLatest { _currentPosition.value = it } }
        durJob = viewModelScope.launch { player.duration.collectLatest { _duration.value = it } }
    }
}
