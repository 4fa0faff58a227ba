package com.lanrilia.player.core.player

import android.util.Log
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

private const val TAG = "VlcVideoSurface"

/**
 * A Compose video surface that embeds VLC's [VLCVideoLayout].
 *
 * The [VLCVideoLayout] is created in [AndroidView]'s factory lambda and
 * attached to [mediaPlayer] in a posted callback; the views are detached
 * again when the effect is disposed.
 */
@Composable
fun VlcVideoSurface(
    mediaPlayer: Any?,
    modifier: Modifier = Modifier,
) {
    // Null or any other type only logs an error and returns, so no surface is created.
    val vlcPlayer = mediaPlayer as? MediaPlayer
    if (vlcPlayer == null) {
        Log.e(TAG, "mediaPlayer is null or not a VLC MediaPlayer! type=${mediaPlayer?.javaClass?.name}")
        return
    }

    // Attach via view.post{} rather than directly in the factory.
    // Keyed on the player, so a new player gets a new layout that the factory attaches it to.
    key(vlcPlayer) {
        AndroidView(
            factory = { context ->
                val layout = VLCVideoLayout(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )
                    // Posting defers attachViews until the layout is attached to a window. A failure
                    // is only logged and leaves the surface blank.
                    post {
                        try {
                            vlcPlayer.attachViews(this, null, false, false)
                        } catch (e: Exception) {
                            Log.e(TAG, "attachViews FAILED", e)
                        }
                    }
                }
                layout
            },
            modifier = modifier,
        )
    }

    // Keyed on the player, so a different player disposes this effect and detaches the old one.
    // Errors from detachViews are swallowed.
    DisposableEffect(vlcPlayer) {
        onDispose {
            try {
                vlcPlayer.detachViews()
            } catch (_: Exception) { }
        }
    }
}
