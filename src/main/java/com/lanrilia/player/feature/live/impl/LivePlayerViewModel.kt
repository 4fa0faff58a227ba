/*
 * Drives live channel playback. playChannel reads the player preference and the channel list, then
 * finds the requested stream and hands off to playCurrentChannel. playCurrentChannel publishes the
 * channel's name, icon and position, starts an EPG lookup in the background, and prepares the
 * stream URL on the shared player. channelUp and channelDown step through the cached list with
 * wraparound and reuse that same path. Clearing the view model stops the player.
 */
package com.lanrilia.player.feature.live.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.repository.LiveRepository
import com.lanrilia.player.core.model.LiveStream
import com.lanrilia.player.core.network.AuthUrlBuilder
import com.lanrilia.player.core.player.LanriLiaPlayer
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class LivePlayerViewModel @Inject constructor(
    private val player: LanriLiaPlayer,
    private val authUrlBuilder: AuthUrlBuilder,
    private val liveRepository: LiveRepository,
    private val userPreferences: UserPreferences,
) : ViewModel() {

    val activePlayerTypeFlow: StateFlow<PlayerType> = player.activePlayerTypeFlow
    val playerState: StateFlow<PlayerState> = player.playerState

    private val _channelName = MutableStateFlow("")
    val channelName: StateFlow<String> = _channelName.asStateFlow()

    private val _channelNumber = MutableStateFlow(0)
    val channelNumber: StateFlow<Int> = _channelNumber.asStateFlow()

    private val _programInfo = MutableStateFlow("")
    val programInfo: StateFlow<String> = _programInfo.asStateFlow()

    private val _channelIcon = MutableStateFlow("")
    val channelIcon: StateFlow<String> = _channelIcon.asStateFlow()

    private var channelList = listOf<LiveStream>()
    private var currentIndex = 0

    val exoPlayer: ExoPlayer? get() = player.exoPlayer
    val vlcMediaPlayer get() = player.vlcMediaPlayer

    fun playChannel(streamId: Int) {
        viewModelScope.launch {
            // Only the exact value "vlc" selects VLC; any other stored value selects ExoPlayer.
            val livePlayer = userPreferences.livePlayer.first()
            player.setPlayerType(
                if (livePlayer == "vlc") PlayerType.VLC else PlayerType.EXO_PLAYER
            )

            // The list is fetched on the first call only and then reused, so later calls do not
            // pick up repository changes.
            if (channelList.isEmpty()) {
                channelList = liveRepository.getStreams().first()
            }

            val index = channelList.indexOfFirst { it.id == streamId }
            // An id that is not in the list gives -1 from indexOfFirst and falls back to the first
            // channel.
            currentIndex = if (index >= 0) index else 0

            playCurrentChannel()
        }
    }

    fun channelUp() {
        if (channelList.isEmpty()) return
        // Wraps forward, e.g. with 5 channels index 4 becomes 0.
        currentIndex = (currentIndex + 1) % channelList.size
        playCurrentChannel()
    }

    fun channelDown() {
        if (channelList.isEmpty()) return
        // Wraps backward, e.g. with 5 channels index 0 becomes 4.
        currentIndex = if (currentIndex <= 0) channelList.size - 1 else currentIndex - 1
        playCurrentChannel()
    }

    private fun playCurrentChannel() {
        // An out-of-range index returns without changing any published state.
        val channel = channelList.getOrNull(currentIndex) ?: return
        _channelName.value = channel.name
        _channelIcon.value = channel.streamIcon
        // The shown number is the 1-based list position, not the stream id.
        _channelNumber.value = currentIndex + 1

        // Load EPG for program info
        viewModelScope.launch {
            try {
                val epg = liveRepository.getEpg(channel.id)
                // Titles come base64-wrapped; a late answer for a channel zapped away from is dropped.
                if (channel == channelList.getOrNull(currentIndex)) _programInfo.value = epg.firstOrNull()?.title?.let(::decodeTitle) ?: ""
            } catch (e: Exception) {
                // Any exception from the lookup clears the program text.
                _programInfo.value = ""
            }
        }

        // The stream URL is built and played right away, without waiting for the EPG lookup above.
        val url = authUrlBuilder.buildLiveStreamUrl(channel.id)
        player.prepare(url)
        player.play()
    }

    fun stopPlayback() {
        player.stop()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops playback so it does not outlive the screen that owns this view model.
        player.stop()
    }
}
