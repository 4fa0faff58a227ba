/*
 * Routes each player call to one of two backends, the ExoPlayer-based or the VLC-based
 * implementation, chosen by the _activeType state. The state, position and duration flows are
 * built with flatMapLatest, so collectors keep one stable StateFlow while its source switches
 * between backends. Track lists and commands read the active type at the moment of the call.
 * Switching through setPlayerType stops the current backend first; the caller must then call
 * prepare so the newly chosen backend loads the stream.
 */
package com.lanrilia.player.core.player

import androidx.media3.exoplayer.ExoPlayer
import com.lanrilia.player.core.model.StreamUrl
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@Singleton
class HybridLanriLiaPlayer @Inject constructor(
    private val exoPlayerImpl: DefaultLanriLiaPlayer,
    private val vlcPlayerImpl: VlcLanriLiaPlayer
) : LanriLiaPlayer {

    /**
     * Starts as EXO_PLAYER, so every call goes to exoPlayerImpl until setPlayerType(VLC) is
     * called.
     */
    private val _activeType = MutableStateFlow(PlayerType.EXO_PLAYER)
    override val activePlayerTypeFlow: StateFlow<PlayerType> = _activeType.asStateFlow()

    /**
     * Main-dispatcher scope in which the three stateIn flows collect eagerly; SupervisorJob keeps
     * one failing collector from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Each flow follows whichever implementation is currently active
    override val playerState: StateFlow<PlayerState> = _activeType.flatMapLatest { type ->
        if (type == PlayerType.VLC) vlcPlayerImpl.playerState else exoPlayerImpl.playerState
    }.stateIn(scope, SharingStarted.Eagerly, PlayerState.Idle)

    /**
     * flatMapLatest cancels collection of the old backend's flow on each type change; 0L is shown
     * only before the first upstream emission.
     */
    override val currentPosition: StateFlow<Long> = _activeType.flatMapLatest { type ->
        if (type == PlayerType.VLC) vlcPlayerImpl.currentPosition else exoPlayerImpl.currentPosition
    }.stateIn(scope, SharingStarted.Eagerly, 0L)

    override val duration: StateFlow<Long> = _activeType.flatMapLatest { type ->
        if (type == PlayerType.VLC) vlcPlayerImpl.duration else exoPlayerImpl.duration
    }.stateIn(scope, SharingStarted.Eagerly, 0L)

    override val activePlayerType: PlayerType
        get() = _activeType.value

    /**
     * Computed on every read, so the list comes from whichever backend is active at that moment.
     */
    override val audioTracks: List<LanriLiaPlayer.TrackInfo>
        get() = if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.getAudioTracks() else exoPlayerImpl.getAudioTracks()

    override val subtitleTracks: List<LanriLiaPlayer.TrackInfo>
        get() = if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.getSubtitleTracks() else exoPlayerImpl.getSubtitleTracks()

    override fun pause() {
        if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.pause() else exoPlayerImpl.pause()
    }

    override fun play() {
        if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.play() else exoPlayerImpl.play()
    }

    override fun prepare(streamUrl: StreamUrl) {
        if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.prepare(streamUrl) else exoPlayerImpl.prepare(streamUrl)
    }

    /**
     * Releases both backends, whatever the active type.
     */
    override fun release() {
        exoPlayerImpl.release()
        vlcPlayerImpl.release()
    }

    override fun seekTo(position: Long) {
        if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.seekTo(position) else exoPlayerImpl.seekTo(position)
    }

    override fun selectAudioTrack(index: Int) {
        if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.selectAudioTrack(index) else exoPlayerImpl.selectAudioTrack(index)
    }

    override fun selectSubtitleTrack(index: Int) {
        if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.selectSubtitleTrack(index) else exoPlayerImpl.selectSubtitleTrack(index)
    }

    /**
     * Always forwarded to the VLC backend, even while ExoPlayer is active.
     */
    override fun setAspectRatio(mode: String) {
        vlcPlayerImpl.setAspectRatio(mode)
    }

    /**
     * The new backend is not prepared here; call prepare afterwards to load the stream into it.
     */
    override fun setPlayerType(type: PlayerType) {
        // Choosing the type that is already active does nothing.
        if (_activeType.value != type) {
            // Runs while _activeType still names the old backend, so the old one is stopped;
            // swapping these two lines would stop the new backend instead.
            stop()
            _activeType.value = type
        }
    }

    override fun stop() {
        if (_activeType.value == PlayerType.VLC) vlcPlayerImpl.stop() else exoPlayerImpl.stop()
    }

    /**
     * Returns exoPlayerImpl's instance even when VLC is the active type.
     */
    override val exoPlayer: ExoPlayer
        get() = exoPlayerImpl.getExoPlayer()

    override val vlcMediaPlayer: Any?
        get() = vlcPlayerImpl.getMediaPlayer()
}
