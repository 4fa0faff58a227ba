/*
 * Common contract for playback backends: state, position and duration as StateFlows, plus
 * transport commands. Track lists, track selection, aspect ratio, player-type switching and
 * vlcMediaPlayer have empty or no-op defaults, so a backend overrides only what it supports.
 */
package com.lanrilia.player.core.player

import androidx.media3.exoplayer.ExoPlayer
import com.lanrilia.player.core.model.StreamUrl
import kotlinx.coroutines.flow.StateFlow

interface LanriLiaPlayer {
    val playerState: StateFlow<PlayerState>
    val currentPosition: StateFlow<Long>
    val duration: StateFlow<Long>
    val activePlayerType: PlayerType
    val activePlayerTypeFlow: StateFlow<PlayerType>
    val audioTracks: List<TrackInfo> get() = emptyList()
    val subtitleTracks: List<TrackInfo> get() = emptyList()
    val vlcMediaPlayer: Any? get() = null

    fun play()
    fun pause()
    fun seekTo(position: Long)
    fun stop()
    fun prepare(streamUrl: StreamUrl)
    fun release()
    fun selectAudioTrack(index: Int) {}
    fun selectSubtitleTrack(index: Int) {}
    fun setAspectRatio(mode: String) {}
    fun setPlayerType(type: PlayerType) {}

    data class TrackInfo(val index: Int, val name: String, val language: String, val isSelected: Boolean)

    /**
     * Has no default, so every implementation must supply an ExoPlayer.
     */
    val exoPlayer: ExoPlayer
}
