/*
 * LivePlayerRoute mirrors six view-model flows as Compose state and draws either a VLC surface or
 * a SurfaceView bound to the ExoPlayer. On top of the video it layers buffering and error feedback
 * and a fading info overlay. Control runs one way: keys and taps call the view model's
 * playChannel, channelUp and channelDown and touch the local showOverlay flag, and the view model
 * answers through its flows. The root Box must hold focus for its key handler to run.
 */
package com.lanrilia.player.feature.live.impl

import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.component.ErrorMessage
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.designsystem.theme.PlayerOverlayBottom
import com.lanrilia.player.core.designsystem.theme.PlayerOverlayTop
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import com.lanrilia.player.core.player.VlcVideoSurface
import kotlinx.coroutines.delay

/**
 * Full-screen live player for one channel: up/down (or channel up/down) zaps through all
 * channels, OK or a tap brings the info overlay back, Back leaves.
 */
@Composable
fun LivePlayerRoute(
    streamId: Int,
    onBack: () -> Unit,
    viewModel: LivePlayerViewModel = hiltViewModel(),
) {
    val playerType by viewModel.activePlayerTypeFlow.collectAsState()
    val playerState by viewModel.playerState.collectAsState()
    val channelName by viewModel.channelName.collectAsState()
    val channelNumber by viewModel.channelNumber.collectAsState()
    val channelIcon by viewModel.channelIcon.collectAsState()
    val programInfo by viewModel.programInfo.collectAsState()
    // Kept as the state object itself so it can be passed to ShowOverlayOnTap and
    // ShowOverlayAction; it starts true, so the overlay shows on entry.
    val showOverlay = remember { mutableStateOf(true) }
    val focus = remember { FocusRequester() }

    // Keyed on streamId, so it reruns only when the route is given a new id; zapping with up and
    // down does not rerun it.
    LaunchedEffect(streamId) { viewModel.playChannel(streamId) }
    // Each channel change or OK shows the overlay again for 5 s.
    LaunchedEffect(channelNumber, showOverlay.value) {
        // Changing either key cancels the pending delay and starts again, so the 5 s count runs
        // from the latest change; writing the same value again is not a change and does not
        // restart it.
        if (showOverlay.value) {
            delay(5_000)
            showOverlay.value = false
        }
    }
    // Runs once after the first composition, when focusRequester and focusable are already in the
    // chain, so key events reach the handler below.
    LaunchedEffect(Unit) { focus.requestFocus() }
    // System Back and the overlay's back button both end in the same onBack.
    BackHandler(onBack = onBack)

    Box(
        Modifier.fillMaxSize().background(Color.Black)
            .pointerInput(Unit) { detectTapGestures(onTap = ShowOverlayOnTap(showOverlay)) }
            .onKeyEvent {
                // Only KeyDown is handled; KeyUp events pass on unconsumed.
                if (it.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (it.key) {
                    Key.DirectionUp, Key.ChannelUp -> viewModel.channelUp()
                    Key.DirectionDown, Key.ChannelDown -> viewModel.channelDown()
                    // OK and Enter leave playback alone but still fall through to
                    // ShowOverlayAction below; any other key returns false first and leaves the
                    // overlay untouched.
                    Key.DirectionCenter, Key.Enter -> Unit
                    else -> return@onKeyEvent false
                }
                ShowOverlayAction(showOverlay)()
                // Consumes the zap and OK keys so nothing else in the focus chain sees them.
                true
            }
            .focusRequester(focus)
            .focusable(),
    ) {
        // When playerType changes, the other branch leaves composition, and the AndroidView's
        // onRelease takes its surface off the ExoPlayer.
        if (playerType == PlayerType.VLC) {
            VlcVideoSurface(viewModel.vlcMediaPlayer, Modifier.fillMaxSize())
        } else {
            // The factory runs once per AndroidView, so exoPlayer must exist before this branch
            // first composes for the surface to be attached.
            AndroidView(
                factory = { SurfaceView(it).also { v -> viewModel.exoPlayer?.setVideoSurfaceView(v) } },
                modifier = Modifier.fillMaxSize(),
                onRelease = { viewModel.exoPlayer?.clearVideoSurfaceView(it) },
            )
        }

        // Buffering shows a centred spinner and Error shows "Stream Down" over the message; every
        // other state adds nothing.
        when (val state = playerState) {
            is PlayerState.Buffering -> LoadingIndicator(Modifier.align(Alignment.Center))
            is PlayerState.Error -> ErrorMessage("Stream Down\n${state.message}")
            else -> Unit
        }

        // Drawn after the video and the status views, so it sits above them in the Box.
        AnimatedVisibility(visible = showOverlay.value, enter = fadeIn(), exit = fadeOut()) {
            Box(Modifier.fillMaxSize()) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.padding(18.dp).background(PlayerOverlayTop, RoundedCornerShape(50)),
                    content = backIcon,
                )
                // The gradient starts transparent, so the video stays visible above the channel
                // details.
                Row(
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, PlayerOverlayBottom, PlayerOverlayTop)))
                        .padding(horizontal = 28.dp, vertical = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // channelNumber is printed through a string template, as its toString gives
                    // it.
                    Text("$channelNumber", color = AccentGold, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = OutfitFont)
                    AsyncImage(
                        model = channelIcon,
                        contentDescription = channelName,
                        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)).background(Color.White.copy(alpha = .08f)),
                    )
                    Column {
                        Text(channelName, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = OutfitFont)
                        // A blank program text drops the second line, leaving only the channel
                        // name.
                        if (programInfo.isNotBlank()) {
                            Text(programInfo, color = Color.White.copy(alpha = .7f), fontSize = 14.sp, fontFamily = OutfitFont)
                        }
                    }
                }
            }
        }
    }
}
