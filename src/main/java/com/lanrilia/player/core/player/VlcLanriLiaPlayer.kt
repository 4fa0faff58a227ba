/*
 * Plays a stream URL through libVLC and publishes playback state, position and duration as
 * StateFlows. A single LibVLC and a single MediaPlayer are created lazily and reused. The event
 * listener attached when the player is created turns VLC events into PlayerState values, and a
 * polling coroutine started by prepare refreshes position and duration every 500 ms. Until prepare
 * runs, and again after release, the control and track methods do nothing or return empty lists.
 * Audio stays muted from prepare until the first video-output event restores savedVolume.
 */
package com.lanrilia.player.core.player

import android.content.Context
import android.net.Uri
import android.util.Log
import com.lanrilia.player.core.model.StreamUrl
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

@Singleton
class VlcLanriLiaPlayer @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    companion object {
        private const val TAG = "VlcPlayer"
    }

    private var libVLC: LibVLC? = null
    private var mediaPlayer: MediaPlayer? = null

    private val _playerState = MutableStateFlow<PlayerState>(PlayerState.Idle)
    val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()

    private val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()

    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration.asStateFlow()

    /**
     * The scope runs on the main dispatcher, so the polling loop runs on the main thread. Because
     * of the SupervisorJob, a failing child does not cancel the scope, and release cancels only
     * positionJob.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var positionJob: Job? = null
    /**
     * This volume is restored on the first video output after prepare, which resets it to 100.
     */
    private var savedVolume = 100
    /**
     * This is true from prepare until the first Vout. EndReached and errors also clear it, so a
     * later Vout leaves the volume alone.
     */
    private var waitingForFirstFrame = false
    /**
     * The mode is kept so that each Vout reapplies it to the new output. Every mode other than
     * "16:9" or "4:3", including this default, clears the forced ratio.
     */
    private var currentAspectMode: String = "fill"

    /**
     * Any previous loop is cancelled first, so repeated prepare calls leave only one poller.
     * Duration is written only when the length is positive and has changed, so an unknown length
     * of 0 or -1 never replaces a known one.
     */
    private fun startPositionTracking() {
        positionJob?.cancel()
        positionJob = scope.launch {
            while (isActive) {
                mediaPlayer?.let { mp ->
                    _currentPosition.value = mp.time
                    val len = mp.length
                    if (len > 0 && _duration.value != len) {
                        _duration.value = len
                    }
                }
                delay(500)
            }
        }
    }

    /**
     * Creates the LibVLC instance once and caches it. Every Media and MediaPlayer built afterwards
     * shares these options.
     */
    private fun ensureLibVLC(): LibVLC {
        return libVLC ?: LibVLC(context, arrayListOf(
            "--aout=opensles",
            "--audio-time-stretch",
            "--network-caching=1500",
            "--file-caching=1500",
            "--live-caching=1500",
            "--sout-mux-caching=1500",
            "--avcodec-skiploopfilter=1",
            "--avcodec-skip-frame=0",
            "--avcodec-skip-idct=0",
            "--subsdec-encoding=UTF-8",
            "--no-sub-autodetect-file",
        )).also { libVLC = it }
    }

    /**
     * Errors are logged here and not rethrown, so a failure raised from the event listener or from
     * setAspectRatio goes no further.
     */
    private fun applyAspectRatioInternal(mp: MediaPlayer, mode: String) {
        try {
            when (mode) {
                "16:9" -> mp.aspectRatio = "16:9"
                "4:3" -> mp.aspectRatio = "4:3"
                "fit" -> mp.aspectRatio = null
                else -> mp.aspectRatio = null
            }
            mp.scale = 0f
        } catch (e: Exception) {
            Log.e(TAG, "Failed to apply aspect ratio=$mode", e)
        }
    }

    /**
     * The listener is attached only when a new player is built, so each player has exactly one.
     */
    private fun ensureMediaPlayer(): MediaPlayer {
        return mediaPlayer ?: MediaPlayer(ensureLibVLC()).also { mp ->
            mp.setEventListener { event ->
                when (event.type) {
                    MediaPlayer.Event.Opening -> {
                        _playerState.value = PlayerState.Buffering
                    }
                    MediaPlayer.Event.Buffering -> {
                        // The buffering percentage reaching 100 counts as Playing, even before VLC
                        // sends its Playing event.
                        if (event.buffering >= 100f) {
                            _playerState.value = PlayerState.Playing
                        } else {
                            _playerState.value = PlayerState.Buffering
                        }
                    }
                    MediaPlayer.Event.Playing -> {
                        _playerState.value = PlayerState.Playing
                        // Unlike the poller, this writes the length without a guard, so a
                        // non-positive value can appear here.
                        _duration.value = mp.length
                    }
                    MediaPlayer.Event.EndReached -> {
                        _playerState.value = PlayerState.Idle
                        waitingForFirstFrame = false
                    }
                    MediaPlayer.Event.EncounteredError -> {
                        Log.e(TAG, "VLC playback error")
                        _playerState.value = PlayerState.Error("VLC playback error")
                        waitingForFirstFrame = false
                    }
                    MediaPlayer.Event.Paused -> _playerState.value = PlayerState.Paused
                    MediaPlayer.Event.Stopped -> {
                        // Posted late by prepare()'s stop(): it must not disarm the new stream's unmute.
                        _playerState.value = PlayerState.Idle
                    }
                    MediaPlayer.Event.TimeChanged -> _currentPosition.value = mp.time
                    MediaPlayer.Event.LengthChanged -> _duration.value = mp.length
                    MediaPlayer.Event.Vout -> {
                        if (waitingForFirstFrame) {
                            waitingForFirstFrame = false
                            mp.volume = savedVolume
                        }
                        applyAspectRatioInternal(mp, currentAspectMode)
                    }
                }
            }
            mediaPlayer = mp
        }
    }

    fun getMediaPlayer(): MediaPlayer = ensureMediaPlayer()

    fun prepare(streamUrl: StreamUrl) {
        try {
            val mp = ensureMediaPlayer()
            // The old stream is stopped before new media is attached to the same player.
            mp.stop()
            _playerState.value = PlayerState.Buffering
            val media = Media(ensureLibVLC(), Uri.parse(streamUrl.url))
            media.setHWDecoderEnabled(true, false)
            media.addOption(":network-caching=1500")
            media.addOption(":file-caching=1500")
            media.addOption(":live-caching=1500")
            mp.media = media
            // This releases the local Media reference once the player has been given the media.
            media.release()
            // Mute during first-frame load, will unmute on Vout
            savedVolume = 100
            waitingForFirstFrame = true
            mp.volume = 0
            mp.play()
            startPositionTracking()
        } catch (e: Exception) {
            Log.e(TAG, "VLC error preparing: ${streamUrl.url}", e)
            // A failure produces Error with the exception message, or with a fixed fallback when
            // the message is null.
            _playerState.value = PlayerState.Error(e.message ?: "VLC failed to prepare")
        }
    }

    /**
     * play, pause and seekTo do nothing while no player exists.
     */
    fun play() {
        mediaPlayer?.play()
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun seekTo(positionMs: Long) {
        // The position is in milliseconds and is passed straight to VLC's time property.
        mediaPlayer?.time = positionMs
    }

    /**
     * Both native objects are discarded, so the next prepare builds a fresh LibVLC and player and
     * attaches a new listener. The player is stopped before it is released.
     */
    fun release() {
        positionJob?.cancel()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        libVLC?.release()
        libVLC = null
        _playerState.value = PlayerState.Idle
        _currentPosition.value = 0L
        _duration.value = 0L
    }

    /**
     * Unlike release, this keeps LibVLC and the player so they can be reused.
     */
    fun stop() {
        positionJob?.cancel()
        mediaPlayer?.stop()
        _playerState.value = PlayerState.Idle
        _currentPosition.value = 0L
        _duration.value = 0L
    }

    fun selectAudioTrack(trackId: Int) {
        mediaPlayer?.setAudioTrack(trackId)
    }

    fun selectSubtitleTrack(trackId: Int) {
        mediaPlayer?.setSpuTrack(trackId)
    }

    /**
     * The mode is stored even when no player exists, and the next Vout applies it.
     */
    fun setAspectRatio(mode: String) {
        currentAspectMode = mode
        mediaPlayer?.let { applyAspectRatioInternal(it, mode) }
    }

    fun getAudioTracks(): List<LanriLiaPlayer.TrackInfo> {
        val mp = mediaPlayer ?: return emptyList()
        val tracks = mp.audioTracks ?: return emptyList()
        // An unnamed track is labelled by its 1-based position, so the third one becomes "Audio
        // 3". A track is marked selected when its id equals the player's current audio track.
        return tracks.mapIndexed { i, desc ->
            LanriLiaPlayer.TrackInfo(desc.id, desc.name ?: "Audio ${i + 1}", "", desc.id == mp.audioTrack)
        }
    }

    fun getSubtitleTracks(): List<LanriLiaPlayer.TrackInfo> {
        val mp = mediaPlayer ?: return emptyList()
        val tracks = mp.spuTracks ?: return emptyList()
        // A synthetic "Off" entry with id -1 comes first and is selected when the current subtitle
        // track is -1. When spuTracks is null, the list is empty and has no "Off" entry.
        return listOf(
            LanriLiaPlayer.TrackInfo(-1, "Off", "", mp.spuTrack == -1)
        ) + tracks.map { desc ->
            LanriLiaPlayer.TrackInfo(desc.id, desc.name ?: "Sub", "", desc.id == mp.spuTrack)
        }
    }
}
