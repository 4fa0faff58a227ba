/*
 * Runs series-episode playback on a shared LanriLiaPlayer that can switch between its ExoPlayer
 * and VLC engines, and mirrors the player's state into flows for the UI. playEpisode stops the
 * current stream and cancels any earlier play job. It then loads the episode list if needed, picks
 * the container extension and preferred player, and starts the stream through tryPlayEpisode.
 * After that it polls for duration and resolution. Three collector jobs, started in init and
 * restarted by switchPlayer, forward the player's state, position and duration. Positions and
 * progress go to UserPreferences on stop and when the view model is cleared.
 */
package com.lanrilia.player.feature.series.impl

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer

import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.SeriesRepository
import com.lanrilia.player.core.model.Episode
import com.lanrilia.player.core.model.StreamUrl
import com.lanrilia.player.core.network.AuthUrlBuilder
import com.lanrilia.player.core.player.ExternalPlayerLauncher
import com.lanrilia.player.core.player.LanriLiaPlayer
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SeriesPlayerViewModel @Inject constructor(
    private val player: LanriLiaPlayer,
    private val authUrlBuilder: AuthUrlBuilder,
    private val seriesRepository: SeriesRepository,
    private val userPreferences: UserPreferences,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Zero means no series is known yet. It is set before the fetch in loadSeriesEpisodes, so it
     * stays set even if that fetch fails, and it gates the lazy reload, recently-watched writes
     * and progress writes.
     */
    private var loadedSeriesId: Int = 0
    /**
     * Last URL built by tryPlayEpisode. switchPlayer re-prepares from it; while it is null, a
     * switch only changes the engine and does not restart a stream.
     */
    private var currentStreamUrl: StreamUrl? = null

    private val _playerState = MutableStateFlow<PlayerState>(PlayerState.Idle)
    val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()

    private val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()

    private val _duration = MutableStateFlow(0L)

    private var stateJob: Job? = null
    private var posJob: Job? = null
    private var durJob: Job? = null
    /**
     * The one in-flight playEpisode coroutine. Each new call cancels it, which also ends its
     * duration polling and resolution detection.
     */
    private var playJob: Job? = null

    val duration: StateFlow<Long> = _duration.asStateFlow()

    val activePlayerTypeFlow = player.activePlayerTypeFlow

    private val _episodes = MutableStateFlow<List<Episode>>(emptyList())
    val episodes: StateFlow<List<Episode>> = _episodes.asStateFlow()

    private val _currentEpisodeId = MutableStateFlow(0)
    val currentEpisodeId: StateFlow<Int> = _currentEpisodeId.asStateFlow()

    /**
     * Declared read-only, but it is backed by a MutableStateFlow that getSavedPosition casts back
     * in order to write it.
     */
    val savedPosition: StateFlow<Long> = MutableStateFlow(0L)

    // Aspect ratio state
    private val _aspectRatio = MutableStateFlow("fill")
    val aspectRatio: StateFlow<String> = _aspectRatio.asStateFlow()

    /**
     * An empty string means unknown. playEpisode clears it, and detectVideoResolution fills it.
     */
    private val _videoResolution = MutableStateFlow("")
    val videoResolution: StateFlow<String> = _videoResolution.asStateFlow()

    // ── Playback status / error state ─────────────────────────────────────
    sealed interface PlaybackStatus {
        data object Idle          : PlaybackStatus
        /** A single format is being retried. */
        data class  Retrying(val format: String) : PlaybackStatus
        /** Playback failed. */
        data object AllFailed     : PlaybackStatus
        /** Initial stream is being prepared / buffering. */
        data object Loading       : PlaybackStatus
    }

    /**
     * Set to Loading while tryPlayEpisode waits, then to AllFailed or Idle. The state collector
     * below can also move it to AllFailed on any player Error, or back to Idle once the player
     * recovers to Playing or Ready.
     */
    private val _playbackStatus = MutableStateFlow<PlaybackStatus>(PlaybackStatus.Idle)
    val playbackStatus: StateFlow<PlaybackStatus> = _playbackStatus.asStateFlow()

    /** Exposes the underlying VLC player. */
    val vlcMediaPlayer: Any? get() = player.vlcMediaPlayer

    /** Exposes the underlying ExoPlayer. */
    val exoPlayer: ExoPlayer get() = player.exoPlayer

    // After every property, so the collectors never meet an uninitialised field.
    init {
        startCollectingPlayerFlows()
    }

    /** Current audio tracks from the active player. */
    val audioTracks: List<LanriLiaPlayer.TrackInfo>
        get() = player.audioTracks

    /** Current subtitle tracks from the active player. */
    val subtitleTracks: List<LanriLiaPlayer.TrackInfo>
        get() = player.subtitleTracks

    fun selectAudioTrack(index: Int) = player.selectAudioTrack(index)

    fun selectSubtitleTrack(index: Int) = player.selectSubtitleTrack(index)

    /**
     * Cancels the previous three collectors before relaunching, so calling this again from
     * switchPlayer never leaves two collectors writing the same flow.
     */
    private fun startCollectingPlayerFlows() {
        stateJob?.cancel()
        posJob?.cancel()
        durJob?.cancel()

        stateJob = viewModelScope.launch {
            player.playerState.collectLatest { state ->
                _playerState.value = state
                // Reset error state when playback recovers
                if ((state is PlayerState.Playing || state is PlayerState.Ready) &&
                    _playbackStatus.value is PlaybackStatus.AllFailed) {
                    _playbackStatus.value = PlaybackStatus.Idle
                }
                // Surface player errors
                if (state is PlayerState.Error &&
                    _playbackStatus.value !is PlaybackStatus.AllFailed) {
                    _playbackStatus.value = PlaybackStatus.AllFailed
                }
            }
        }
        posJob = viewModelScope.launch {
            player.currentPosition.collectLatest { pos -> _currentPosition.value = pos }
        }
        durJob = viewModelScope.launch {
            player.duration.collectLatest { dur -> _duration.value = dur }
        }

    }

    /**
     * Polls up to five times, first after 2 s and then every 3 s, so it gives up after about 14 s.
     * It reads ExoPlayer's videoFormat height first and asks VLC only if that gives 0. A height of
     * 1000 maps to "720p  HD", and 360 becomes "360p".
     */
    private suspend fun detectVideoResolution() {
        // Poll several times until the resolution is known
        repeat(5) { attempt ->
            kotlinx.coroutines.delay(if (attempt == 0) 2_000L else 3_000L)
            var height = 0
            try {
                val fmt = player.exoPlayer.videoFormat
                if (fmt != null && fmt.height > 0) height = fmt.height
            } catch (_: Exception) {}
            if (height == 0) {
                try {
                    val vlc = player.vlcMediaPlayer
                    if (vlc != null) {
                        // vlcMediaPlayer is typed Any?, so the height comes through reflection. A
                        // missing method, an exception or a non-Int result all leave the height at
                        // 0.
                        val h = vlc.javaClass.getMethod("getVideoHeight").invoke(vlc) as? Int ?: 0
                        if (h > 0) height = h
                    }
                } catch (_: Exception) {}
            }
            if (height > 0) {
                _videoResolution.value = when {
                    height >= 2160 -> "2160p  4K"
                    height >= 1080 -> "1080p  Full HD"
                    height >= 720  -> "720p  HD"
                    height >= 480  -> "480p  SD"
                    else           -> "${height}p"
                }
                return
            }
        }
        // Shows "HD" when no engine reported a height. A label set earlier is kept.
        if (_videoResolution.value.isEmpty()) _videoResolution.value = "HD"
    }

    /**
     * Returns early only when the same series is already loaded with a non-empty list, so an empty
     * or failed load is retried on the next call. Episodes from every season map entry are
     * flattened into one list. Errors leave the list unchanged.
     */
    fun loadSeriesEpisodes(seriesId: Int) {
        if (seriesId == loadedSeriesId && _episodes.value.isNotEmpty()) return
        loadedSeriesId = seriesId
        viewModelScope.launch {
            try {
                val seriesInfo = withContext(Dispatchers.IO) { seriesRepository.getSeriesInfo(seriesId) }

                // Use Episode entities directly from the API
                val episodeList = seriesInfo.episodes.values.flatten()
                _episodes.value = episodeList
            } catch (_: Exception) {}
        }
    }

    /**
     * Tries to play the given episode in the configured external/internal player.
     * Returns true if the stream started successfully, false if it ended in Error state.
     */
    private suspend fun tryPlayEpisode(
        episodeId: Int,
        extension: String,
        vodPlayer: String,
        resumePos: Long
    ): Boolean {
        // The vodPlayer value picks the engine: "vlc" uses VLC, "mx" tries the external MX
        // launcher and falls back to ExoPlayer if the launch returns false, and any other value
        // uses ExoPlayer. The seek is issued after play.
        val streamUrl = authUrlBuilder.buildSeriesEpisodeUrl(episodeId, extension)
        currentStreamUrl = streamUrl

        when (vodPlayer) {
            "vlc" -> {
                player.setPlayerType(PlayerType.VLC)
                player.prepare(streamUrl)
                player.play()
                if (resumePos > 0L) player.seekTo(resumePos)
            }
            "mx" -> {
                // When the external app launches, the method returns true at once and skips the
                // state wait below, because the internal player was never prepared.
                val launched = ExternalPlayerLauncher.launchMxPlayer(context, streamUrl.url, "Episode")
                if (!launched) {
                    player.setPlayerType(PlayerType.EXO_PLAYER)
                    player.prepare(streamUrl)
                    player.play()
                    if (resumePos > 0L) player.seekTo(resumePos)
                } else {
                    if (resumePos > 0L) player.seekTo(resumePos)
                    // External app — assume starts fine
                    return true
                }
            }
            else -> {
                player.setPlayerType(PlayerType.EXO_PLAYER)
                player.prepare(streamUrl)
                player.play()
                if (resumePos > 0L) player.seekTo(resumePos)
            }
        }

        // Wait up to 12 s for the stream to start or error out
        val deadline = System.currentTimeMillis() + 12_000L
        // Checks the state every 250 ms, about 48 times in 12 s. Playing or Ready counts as
        // success and Error as failure. A stream that is still buffering at the deadline counts as
        // success.
        while (System.currentTimeMillis() < deadline) {
            when (player.playerState.value) {
                is PlayerState.Playing, is PlayerState.Ready -> return true
                is PlayerState.Error -> return false
                else -> kotlinx.coroutines.delay(250L)
            }
        }
        // Timed out — succeed unless the player reports an error
        return player.playerState.value !is PlayerState.Error
    }

    /**
     * The id, stop and resets happen synchronously, so the UI clears the old position, duration
     * and resolution before the coroutine starts.
     */
    fun playEpisode(episodeId: Int, resumePositionMs: Long = 0L) {
        _currentEpisodeId.value = episodeId
        player.stop()
        _currentPosition.value = 0L
        _duration.value = 0L
        _videoResolution.value = ""

        // An earlier play still fetching or waiting would set its stale status and duration.
        playJob?.cancel()
        playJob = viewModelScope.launch {
            // Ensure episodes list is loaded
            if (_episodes.value.isEmpty() && loadedSeriesId != 0) {
                try {
                    val seriesInfo = withContext(Dispatchers.IO) {
                        seriesRepository.getSeriesInfo(loadedSeriesId)
                    }
                    _episodes.value = seriesInfo.episodes.values.flatten()
                } catch (_: Exception) {}
            }

            val episode = _episodes.value.find { it.id == episodeId }
            // An episode with extension "mkv" plays as "mkv"; a blank extension or an unknown
            // episode id uses "mp4".
            val primaryExtension = episode?.containerExtension?.takeIf { it.isNotBlank() } ?: "mp4"
            // Reads the current preference once with first() instead of following later changes.
            val vodPlayer = userPreferences.vodPlayer.first()

            // ── Attempt playback; on failure show error and let the user retry manually ──
            _playbackStatus.value = PlaybackStatus.Loading
            val succeeded = tryPlayEpisode(episodeId, primaryExtension, vodPlayer, resumePositionMs)

            if (!succeeded) {
                _playbackStatus.value = PlaybackStatus.AllFailed
            } else {
                _playbackStatus.value = PlaybackStatus.Idle
            }

            // Use the largest duration reported by ExoPlayer, VLC or the shared flow.
            // Poll because VLC / ExoPlayer report duration asynchronously.
            if (succeeded) {
                // Waits 500 ms, then makes up to 15 reads 500 ms apart. It takes the largest of
                // three sources because the inactive engine, or one not ready yet, reports 0 or a
                // negative unknown value. For example, ExoPlayer's negative unset time, a VLC
                // length of 1_420_000 and a shared value of 0 give 1_420_000.
                var attempts = 0
                kotlinx.coroutines.delay(500)
                while (attempts++ < 15) {
                    val exoDur = try { player.exoPlayer.duration } catch (_: Exception) { 0L }
                    val vlcDur = try {
                        val vlc = player.vlcMediaPlayer
                        if (vlc != null) {
                            vlc.javaClass.getMethod("getLength").invoke(vlc) as? Long ?: 0L
                        } else {
                            0L
                        }
                    } catch (_: Exception) { 0L }
                    val shared = player.duration.value
                    val best = maxOf(exoDur, vlcDur, shared)
                    if (best > 0L) { _duration.value = best; break }
                    // Skips the sleep after the last attempt.
                    if (attempts < 15) kotlinx.coroutines.delay(500)
                }
            }

            // The series is marked recently watched whether or not playback succeeded, as long as
            // a series id is known. Resolution detection then runs inside playJob, so a newer
            // playEpisode cancels it.
            if (loadedSeriesId != 0) {
                userPreferences.addRecentlyWatchedSeries(loadedSeriesId)
            }
            // Detect resolution
            detectVideoResolution()
        }
    }

    /**
     * Cycles fill → fit → 16:9 → 4:3 → fill. A value not in the list gives indexOf -1, which wraps
     * to index 0, "fill".
     */
    fun cycleAspectRatio(): String {
        val ratios = listOf("fill", "fit", "16:9", "4:3")
        val idx = ratios.indexOf(_aspectRatio.value)
        val next = ratios[(idx + 1) % ratios.size]
        _aspectRatio.value = next
        player.setAspectRatio(next)
        return next
    }

    /**
     * Pushes the stored ratio to the player again without advancing the cycle.
     */
    fun applyAspectRatioToPlayer() {
        player.setAspectRatio(_aspectRatio.value)
    }

    /**
     * Any state other than Playing, such as paused, ready, buffering or error, leads to play().
     */
    fun togglePlayPause() {
        if (player.playerState.value is PlayerState.Playing) {
            player.pause()
        } else {
            player.play()
        }
    }

    fun seekTo(position: Long) = player.seekTo(position)

    /**
     * Reads the position before stop(), because stopping may reset it. The resolution check here
     * runs outside playJob, so a later playEpisode does not cancel it, and the old label is kept
     * until a height is found.
     */
    fun switchPlayer() {
        val pos = player.currentPosition.value
        val newType = if (player.activePlayerType == PlayerType.EXO_PLAYER) {
            PlayerType.VLC
        } else {
            PlayerType.EXO_PLAYER
        }
        player.stop()
        player.setPlayerType(newType)
        currentStreamUrl?.let { streamUrl ->
            player.prepare(streamUrl)
            player.play()
            if (pos > 0L) player.seekTo(pos)
        }
        startCollectingPlayerFlows()
        viewModelScope.launch { detectVideoResolution() }
    }

    /**
     * Does nothing until an episode has been played. The position and duration are read before
     * launching, so the write stores the values as they were at the call. Progress is position
     * divided by duration, clamped to 0–1: for example, 600_000 / 1_200_000 gives 0.5.
     */
    fun saveCurrentPosition() {
        val episodeId = _currentEpisodeId.value
        if (episodeId != 0) {
            val pos = player.currentPosition.value
            val dur = _duration.value
            // Leaving the player clears this view model in the same pass, so the write must not
            // be cancelled with its scope.
            viewModelScope.launch(NonCancellable) {
                userPreferences.saveSeriesPlaybackPosition(episodeId, pos)
                if (dur > 0 && loadedSeriesId != 0) {
                    val progress = (pos.toFloat() / dur.toFloat()).coerceIn(0f, 1f)
                    userPreferences.saveSeriesWatchProgress(loadedSeriesId, progress)
                }
            }
        }
    }

    /**
     * Reads the stored positions once; an episode with no entry yields 0.
     */
    fun getSavedPosition(episodeId: Int) {
        viewModelScope.launch {
            val positions = userPreferences.seriesPlaybackPositions.first()
            (savedPosition as MutableStateFlow<Long>).value = positions[episodeId] ?: 0L
        }
    }

    fun clearSavedPosition(episodeId: Int) {
        viewModelScope.launch {
            userPreferences.clearSeriesPlaybackPosition(episodeId)
        }
    }

    /**
     * Restarts the current episode from the beginning rather than from any saved position.
     */
    fun retryPlayback() {
        val currentEp = _currentEpisodeId.value
        if (currentEp != 0) playEpisode(currentEp, 0L)
    }

    /**
     * Clears only a failure; Loading and Idle are left unchanged.
     */
    fun dismissPlaybackError() {
        if (_playbackStatus.value is PlaybackStatus.AllFailed) {
            _playbackStatus.value = PlaybackStatus.Idle
        }
    }

    /**
     * Saves before stopping, so the position read is still the live one.
     */
    fun stopPlayback() {
        saveCurrentPosition()
        player.stop()
    }

    /**
     * Uses the same save-then-stop order as stopPlayback.
     */
    override fun onCleared() {
        super.onCleared()
        saveCurrentPosition()
        player.stop()
    }
}
