/*
 * Drives DefaultLanriLiaPlayer, which wraps an ExoPlayer, against a JDK HttpServer on a free
 * loopback port that serves a generated three-second WAV at one path. Playback runs on the
 * player's own threads, while Robolectric's main looper only moves when the test idles it, so
 * every check polls through idleUntil. The tests cover the state, duration and position values,
 * stop resetting them, a 404 ending in Error, and listing and selecting audio and subtitle tracks.
 * setUp builds the clip and the server before the player, and tearDown releases the player before
 * it stops the server.
 */
package com.lanrilia.player.core.player

import android.os.Looper
import androidx.media3.common.C
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.model.StreamType
import com.lanrilia.player.core.model.StreamUrl
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultLanriLiaPlayerTest {
    private lateinit var server: HttpServer
    private lateinit var player: DefaultLanriLiaPlayer

    @Before
    fun setUp() {
        val wav = sineWav(seconds = 3)
        // Paths not served here answer 404.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/movie/u/p/1.wav") { ex ->
                ex.responseHeaders.add("Content-Type", "audio/wav")
                // The exact byte count is sent as Content-Length before the body is written.
                ex.sendResponseHeaders(200, wav.size.toLong())
                ex.responseBody.use { it.write(wav) }
            }
            start()
        }
        player = DefaultLanriLiaPlayer(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        player.release()
        server.stop(0)
    }

    private fun url(path: String) = StreamUrl("http://127.0.0.1:${server.address.port}$path", StreamType.VOD)

    /** Runs the main looper on the fake clock while the player's threads work, for at most [timeoutMs] real ms (a busy machine is slow). */
    private fun idleUntil(timeoutMs: Long = 30_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each round moves fake time by 50 ms no matter how much real time has passed, so
            // looper time and the real-time budget advance separately.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(5)
        }
        // One last check after the deadline, so a condition met in the final round still counts.
        return condition()
    }

    @Test
    fun httpStream_reachesPlaying_reportsDurationAndPosition_stopResets() {
        player.prepare(url("/movie/u/p/1.wav"))
        assertTrue(idleUntil { player.playerState.value == PlayerState.Playing })
        // 24 000 samples at 8 000 Hz make 3 000 ms.
        assertEquals(3_000L, player.duration.value)
        assertTrue(idleUntil { player.currentPosition.value > 0L })
        // Audio-only: the volume held at 0 until the first video frame comes back at READY.
        assertEquals(1f, player.getExoPlayer().volume)

        player.stop()
        // stop resets the state, the position and the duration at once, without any idling.
        assertEquals(PlayerState.Idle, player.playerState.value)
        assertEquals(0L, player.currentPosition.value)
        assertEquals(0L, player.duration.value)
    }

    @Test
    fun missingStream_404_endsInError() {
        player.prepare(url("/movie/u/p/404.mp4"))
        assertTrue(idleUntil { player.playerState.value is PlayerState.Error })
        // Later player events don't overwrite the error.
        idleUntil(300) { false }
        assertTrue(player.playerState.value is PlayerState.Error)
    }

    @Test
    fun tracks_listedAndSelected() {
        // Before prepare there are no tracks to list.
        assertEquals(emptyList<LanriLiaPlayer.TrackInfo>(), player.getAudioTracks())
        player.prepare(url("/movie/u/p/1.wav"))
        assertTrue(idleUntil { player.getAudioTracks().isNotEmpty() })

        // The single mono track is listed at index 0 and already selected.
        assertEquals(listOf(LanriLiaPlayer.TrackInfo(0, "und (Mono)", "und", true)), player.getAudioTracks())
        // Only "Off" when the media has no subtitles.
        assertEquals(listOf(LanriLiaPlayer.TrackInfo(-1, "Off", "", true)), player.getSubtitleTracks())

        val exo = player.getExoPlayer()
        player.selectAudioTrack(1) // out of range: nothing changes
        assertTrue(exo.trackSelectionParameters.overrides.isEmpty())
        player.selectAudioTrack(0)
        val audioGroup = exo.currentTracks.groups.first { it.type == C.TRACK_TYPE_AUDIO }.mediaTrackGroup
        // Selecting index 0 writes an override for the audio group that names track 0.
        assertEquals(listOf(0), exo.trackSelectionParameters.overrides[audioGroup]?.trackIndices)
        player.selectSubtitleTrack(-1)
        // Index -1 means Off, which disables the text track type instead of overriding a group.
        assertTrue(C.TRACK_TYPE_TEXT in exo.trackSelectionParameters.disabledTrackTypes)
        assertTrue(idleUntil { player.getAudioTracks().single().isSelected })
    }

    /** A mono 8 kHz 16-bit PCM WAV of a 440 Hz tone. */
    private fun sineWav(seconds: Int, rate: Int = 8_000): ByteArray {
        // For 3 s at 8 000 Hz this gives 24 000 samples, or 48 000 data bytes at two bytes each.
        val samples = rate * seconds
        val data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        // An amplitude of 12 000 keeps every sample within the signed 16-bit range.
        for (i in 0 until samples) data.putShort((sin(2 * PI * 440 * i / rate) * 12_000).toInt().toShort())
        // The 44-byte RIFF/WAVE header holds, in order: the RIFF size (36 plus the data length, 48
        // 036 here), a 16-byte fmt chunk with format 1 (PCM), 1 channel, the rate, a byte rate of
        // rate*2, block align 2 and 16 bits, and finally the data chunk size.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + samples * 2); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2)
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(samples * 2)
        }
        return ByteArrayOutputStream().apply { write(header.array()); write(data.array()) }.toByteArray()
    }
}
