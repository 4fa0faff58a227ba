package com.lanrilia.player.core.player

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.ts.TsExtractor
import com.lanrilia.player.core.model.StreamUrl
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

@Singleton
class DefaultLanriLiaPlayer @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private var exoPlayer: ExoPlayer? = null
    private var okHttpClient: OkHttpClient? = null

    private val _playerState = MutableStateFlow<PlayerState>(PlayerState.Idle)
    val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()

    private val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()

    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var positionJob: Job? = null

    /**
     * Volume to restore once the first frame has rendered.
     */
    private var savedVolume: Float = 1f

    /**
     * True while the player is held at volume 0 after [prepare], waiting for the
     * first frame to render.
     */
    private var waitingForFirstFrame: Boolean = false

    /**
     * Listener registered once in [ensurePlayer] for the player's lifetime.
     * [onRenderedFirstFrame] (or READY without video) restores [savedVolume] after [prepare] muted the player.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // Don't overwrite an explicit Error state with a generic Ready/Playing/etc.
            if (_playerState.value is PlayerState.Error) return
            _playerState.value = when (state) {
                Player.STATE_IDLE -> PlayerState.Idle
                Player.STATE_BUFFERING -> PlayerState.Buffering
                Player.STATE_READY -> {
                    _duration.value = exoPlayer?.duration?.takeIf { it > 0 } ?: 0L
                    // Without a video track no first frame comes to restore the volume.
                    if (exoPlayer?.currentTracks?.isTypeSelected(C.TRACK_TYPE_VIDEO) == false) onRenderedFirstFrame()
                    if (exoPlayer?.isPlaying == true) PlayerState.Playing else PlayerState.Ready
                }
                Player.STATE_ENDED -> PlayerState.Idle
                else -> PlayerState.Idle
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Same guard as onPlaybackStateChanged above.
            if (_playerState.value is PlayerState.Error) return
            _playerState.value = if (isPlaying) PlayerState.Playing else PlayerState.Paused
        }

        override fun onPlayerError(error: PlaybackException) {
            android.util.Log.e(TAG, "Playback error: ${error.message}", error)
            _playerState.value = PlayerState.Error(error.message ?: "Playback error")
            // After a fatal error onRenderedFirstFrame will not fire -- disarm.
            waitingForFirstFrame = false
        }

        override fun onRenderedFirstFrame() {
            if (!waitingForFirstFrame) return
            waitingForFirstFrame = false
            exoPlayer?.volume = savedVolume
        }
    }

    /**
     * OkHttp client with the platform's certificate and hostname checks.
     */
    private fun buildHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            // 0 = no call-level deadline, so long-lived live streams are not cut off.
            .callTimeout(0, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)
            // A 0-connection, 1-second idle pool: no idle connections are kept
            // around between streams.
            .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
            .addInterceptor(LanriLiaInterceptor())
            .build()
    }

    private fun startPositionTracking() {
        positionJob?.cancel()
        positionJob = scope.launch {
            while (isActive) {
                _currentPosition.value = exoPlayer?.currentPosition ?: 0L
                _duration.value = exoPlayer?.duration?.takeIf { it > 0 } ?: _duration.value
                delay(500)
            }
        }
    }

    fun prepare(streamUrl: StreamUrl) {
        _currentPosition.value = 0L
        _duration.value = 0L
        _playerState.value = PlayerState.Buffering
        positionJob?.cancel()

        val player = ensurePlayer()
        try {
            player.stop()
            player.clearMediaItems()
            
            val mediaItem = MediaItem.fromUri(streamUrl.url)
            player.setMediaItem(mediaItem)
            
            savedVolume = 1f
            waitingForFirstFrame = true
            player.volume = 0f  // Start at 0 volume, restore on first frame rendered

            player.playWhenReady = true
            player.prepare()
            startPositionTracking()

            // Arm the stream watchdog for this URL.
            StreamWatchdog.arm(120, streamUrl.url)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error preparing stream: ${streamUrl.url}", e)
            _playerState.value = PlayerState.Error(e.message ?: "Failed to prepare stream")
        }
    }

    fun play() {
        exoPlayer?.play()
    }
    fun pause() {
        exoPlayer?.pause()
    }

    fun seekTo(positionMs: Long) {
        exoPlayer?.seekTo(positionMs.coerceAtLeast(0L))
    }

    fun stop() {
        positionJob?.cancel()
        exoPlayer?.stop()
        exoPlayer?.clearMediaItems()
        // Explicit cleanup of the OkHttp connection pool and dispatcher
        try {
            okHttpClient?.dispatcher?.cancelAll()
            okHttpClient?.connectionPool?.evictAll()
        } catch (t: Throwable) {
            // Ignored
        }
        _playerState.value = PlayerState.Idle
        _currentPosition.value = 0L
        _duration.value = 0L
    }

    /**
     * Releases this player's ExoPlayer instance and cancels its polling scope entirely.
     * Unlike [stop] (which keeps the instance alive for reuse by the next prepare),
     * this also cancels the coroutine scope.
     */
    fun release() {
        positionJob?.cancel()
        scope.cancel()
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.release()
        exoPlayer = null
        _playerState.value = PlayerState.Idle
        _currentPosition.value = 0L
        _duration.value = 0L
    }
    
    /**
     * Builds the player with IPTV-oriented buffering, a lenient HTTP stack and
     * decoder fallback.
     */
    private fun buildPlayer(): ExoPlayer {
        val isLowEnd = com.lanrilia.player.core.common.DevicePerf.isLowEnd(context)

        // Smaller buffers on low-end devices.
        val loadControl = if (isLowEnd) {
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    2500,  // min buffer
                    15000, // max buffer
                    500,   // buffer for playback (play immediately)
                    1500   // buffer for rebuffer (resume after 1.5s)
                )
                .setPrioritizeTimeOverSizeThresholds(true)
                .setBackBuffer(15000, true)
                .build()
        } else {
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    5000,  // min buffer
                    50000, // max buffer
                    500,   // buffer for playback (start immediately)
                    2000   // buffer for rebuffer (resume after 2s)
                )
                // Prioritize buffered duration over size thresholds
                .setPrioritizeTimeOverSizeThresholds(true)
                // Back buffer to allow backward seek without re-requesting
                .setBackBuffer(30000, true)
                .build()
        }


        val trackSelector = DefaultTrackSelector(context).apply {
            setParameters(
                // Adaptive selection: don't pin the lowest bitrate.
                buildUponParameters()
                    .setForceLowestBitrate(false)
            )
        }

        // OkHttp data source using the client above (the platform's TLS checks).
        val httpClient = buildHttpClient().also { okHttpClient = it }
        val okHttpDataSource = OkHttpDataSource.Factory(httpClient)
            .setUserAgent(UNIVERSAL_UA)
        // DefaultDataSource routes non-http URIs (e.g. file://) to local sources;
        // http(s) goes through OkHttp.
        val dataSourceFactory = DefaultDataSource.Factory(context, okHttpDataSource)

        // Extractors: tuned TS flags and constant-bitrate seeking.
        val extractorsFactory = DefaultExtractorsFactory()
            .setTsExtractorFlags(73)
            .setTsExtractorMode(TsExtractor.MODE_MULTI_PMT)
            .setConstantBitrateSeekingEnabled(true)
            .setConstantBitrateSeekingAlwaysEnabled(true)

        val mediaSourceFactory = DefaultMediaSourceFactory(context, extractorsFactory)
            .setDataSourceFactory(dataSourceFactory)
            .setLoadErrorHandlingPolicy(VodSmartPolicy())
            // Target offset from the live edge for live streams.
            .setLiveTargetOffsetMs(6000)

        // Decoder fallback, with extension renderers preferred.
        val renderersFactory = LanriLiaRenderersFactory(context)
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

        return ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .setRenderersFactory(renderersFactory)
            .setSeekBackIncrementMs(SEEK_BACK_MS)
            .setSeekForwardIncrementMs(SEEK_FORWARD_MS)
            .build()
    }

    /** Build the player on first use and reuse it afterwards. */
    private fun ensurePlayer(): ExoPlayer {
        val existing = exoPlayer
        if (existing != null) return existing
        val player = buildPlayer()
        // Register the listener exactly once for this instance's lifetime -- buildPlayer()
        // only runs here, guarded by the null-check above.
        player.addListener(playerListener)
        exoPlayer = player
        return player
    }

    /**
     * Returns the shared ExoPlayer instance so a PlayerView in the UI can attach
     * to it.
     */
    fun getExoPlayer(): ExoPlayer = ensurePlayer()

    // ---- Audio / subtitle track controls ----

    /**
     * List the audio tracks available on the currently loaded media.
     * The [LanriLiaPlayer.TrackInfo.index] is the zero-based index to pass to [selectAudioTrack].
     */
    fun getAudioTracks(): List<LanriLiaPlayer.TrackInfo> {
        val player = exoPlayer ?: return emptyList()
        val groups = player.currentTracks.groups
        val result = mutableListOf<LanriLiaPlayer.TrackInfo>()
        var index = 0
        for (group in groups) {
            if (group.type == C.TRACK_TYPE_AUDIO) {
                for (t in 0 until group.length) {
                    val fmt = group.getTrackFormat(t)
                    val lang = fmt.language ?: "und"
                    val labelBase = when (fmt.channelCount) {
                        1 -> "Mono"; 2 -> "Stereo"; 6 -> "5.1"; 8 -> "7.1"; else -> "${fmt.channelCount}ch"
                    }
                    val displayLabel = if (fmt.label != null) "${fmt.label} ($labelBase)" else "$lang ($labelBase)"
                    result.add(
                        LanriLiaPlayer.TrackInfo(
                            index = index, // index of audio-only track
                            name = displayLabel,
                            language = lang,
                            isSelected = group.isTrackSelected(t)
                        )
                    )
                    index++
                }
            }
        }
        return result
    }

    /** Select the audio track at [index] (zero-based from [getAudioTracks]). */
    fun selectAudioTrack(index: Int) {
        val player = exoPlayer ?: return
        val groups = player.currentTracks.groups
        var audioIndex = 0
        for (group in groups) {
            if (group.type == C.TRACK_TYPE_AUDIO) {
                for (t in 0 until group.length) {
                    if (audioIndex == index) {
                        player.trackSelectionParameters = player.trackSelectionParameters
                            .buildUpon()
                            .setOverrideForType(
                                TrackSelectionOverride(group.mediaTrackGroup, t)
                            ).build()
                        return
                    }
                    audioIndex++
                }
            }
        }
    }

    /**
     * List subtitle tracks (embedded + "Off"). "Off" has index -1; the others are
     * zero-based indexes usable with [selectSubtitleTrack].
     */
    fun getSubtitleTracks(): List<LanriLiaPlayer.TrackInfo> {
        val player = exoPlayer ?: return emptyList()
        val groups = player.currentTracks.groups
        val result = mutableListOf<LanriLiaPlayer.TrackInfo>()
        // Index 0 is always "Off"
        result += LanriLiaPlayer.TrackInfo(-1, "Off", "", isSelected = true)
        
        var index = 0
        var anySelected = false
        for (group in groups) {
            if (group.type == C.TRACK_TYPE_TEXT) {
                for (t in 0 until group.length) {
                    val fmt = group.getTrackFormat(t)
                    val lang = fmt.language ?: "und"
                    val label = fmt.label ?: lang.uppercase()
                    val isSel = group.isTrackSelected(t)
                    if (isSel) anySelected = true
                    result += LanriLiaPlayer.TrackInfo(
                        index = index,
                        name = label,
                        language = lang,
                        isSelected = isSel
                    )
                    index++
                }
            }
        }
        // If a subtitle track is selected, "Off" is not
        if (anySelected) {
            result[0] = result[0].copy(isSelected = false)
        }
        return result
    }

    /**
     * Select a subtitle track by index. Use a negative index to disable subtitles.
     */
    fun selectSubtitleTrack(index: Int) {
        val player = exoPlayer ?: return
        if (index < 0) {
            // Disable all subtitles
            player.trackSelectionParameters = player.trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .build()
            return
        }
        val groups = player.currentTracks.groups
        var subIndex = 0
        for (group in groups) {
            if (group.type == C.TRACK_TYPE_TEXT) {
                for (t in 0 until group.length) {
                    if (subIndex == index) {
                        player.trackSelectionParameters = player.trackSelectionParameters
                            .buildUpon()
                            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                            .setOverrideForType(
                                TrackSelectionOverride(group.mediaTrackGroup, t)
                            ).build()
                        return
                    }
                    subIndex++
                }
            }
        }
    }

    companion object {
        private const val SEEK_BACK_MS = 10_000L
        private const val SEEK_FORWARD_MS = 10_000L

        /** User-Agent sent by the OkHttp data source. */
        private const val UNIVERSAL_UA = "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3"
        private const val TAG = "LanriLiaPlayer"
    }
}
