/*
 * Checks how HybridLanriLiaPlayer routes between DefaultLanriLiaPlayer and VlcLanriLiaPlayer, and
 * that VlcVideoSurface attaches whatever media player object it is given. Time moves only when the
 * test idles Robolectric's main looper, so each step idles for a set span before it reads state.
 * The first test plays and zaps on VLC, pauses, then switches to ExoPlayer. The second recomposes
 * the surface with the object getMediaPlayer returns after a release.
 */
package com.lanrilia.player.core.player

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.model.StreamType
import com.lanrilia.player.core.model.StreamUrl
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class HybridLanriLiaPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @get:Rule
    val compose = createComposeRule()

    init {
        // The compose rule's host activity; the app's manifest does not merge ui-test-manifest in.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }

    @Test
    fun vlc_playsAndSwitchesChannels_switchBackToExoStopsVlc() {
        val vlc = VlcLanriLiaPlayer(context)
        val player = HybridLanriLiaPlayer(DefaultLanriLiaPlayer(context), vlc)
        player.setPlayerType(PlayerType.VLC)
        // setPlayerType takes effect at once: the active type reads VLC before any prepare.
        assertEquals(PlayerType.VLC, player.activePlayerTypeFlow.value)

        player.prepare(StreamUrl("http://127.0.0.1:8080/live/u/p/1.ts", StreamType.LIVE))
        idle(1_200)
        // After 1.2 s of looper time, the VLC path reports Playing with a position of at least 1
        // 000 ms.
        assertEquals(PlayerState.Playing, player.playerState.value)
        assertTrue(player.currentPosition.value >= 1_000L)
        // Channel switch: the first stream's late Stopped event must not leave the next one muted.
        player.prepare(StreamUrl("http://127.0.0.1:8080/live/u/p/2.ts", StreamType.LIVE))
        idle(100)
        assertEquals(PlayerState.Playing, player.playerState.value)
        assertEquals(100, (player.vlcMediaPlayer as org.videolan.libvlc.MediaPlayer).volume)
        player.pause()
        idle(10)
        assertEquals(PlayerState.Paused, player.playerState.value)

        player.setPlayerType(PlayerType.EXO_PLAYER)
        idle(10)
        // Switching to ExoPlayer leaves the VLC player Idle, and the hybrid's position reads 0.
        assertEquals(PlayerState.Idle, vlc.playerState.value)
        assertEquals(0L, player.currentPosition.value)
        player.release()
    }

    @Test
    fun vlcSurface_attachesTheMediaPlayerMadeAfterARelease() {
        val vlc = VlcLanriLiaPlayer(context)
        // This is Compose state, so assigning a new object recomposes VlcVideoSurface with it.
        var mediaPlayer by mutableStateOf<Any?>(vlc.getMediaPlayer())
        compose.setContent { VlcVideoSurface(mediaPlayer) }
        compose.waitForIdle()
        idle(10)
        // videoLayout is read by reflection; a non-null value means the surface attached a video
        // layout to this media player.
        assertNotNull(ReflectionHelpers.getField<Any?>(mediaPlayer, "videoLayout"))

        vlc.release()
        // Only this state write makes the surface see the object returned after release.
        mediaPlayer = vlc.getMediaPlayer()
        compose.waitForIdle()
        idle(10)
        // the new player is attached to a surface, so its video shows
        assertNotNull(ReflectionHelpers.getField<Any?>(mediaPlayer, "videoLayout"))
    }
}
