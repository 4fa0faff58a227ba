/*
 * Builds the movie playback screen from view-model flows and locally remembered state, and wires
 * keys, taps and buttons to view-model calls. Remembered holders such as showControls, hideJob,
 * showPanel and seekDirection are handed to small action objects, which share them rather than
 * keeping copies. Effects order the start: playback begins once from the saved position, and the
 * hide countdown starts. The position is saved on pause, and playback is stopped when the screen
 * leaves. Focus follows the top layer: the error card, then the track panel, then the Play button
 * while the overlay shows, else the root box that catches D-pad keys.
 */
package com.lanrilia.player.feature.vod.impl

import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.PlayerOverlayBottom
import com.lanrilia.player.core.designsystem.theme.PlayerOverlayTop
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import com.lanrilia.player.core.player.VlcVideoSurface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * One left or right press moves the position by this many milliseconds.
 */
private const val SEEK_STEP_MS = 10_000L
/**
 * The Retry button shows only while retryCount is below this, so it disappears once the count
 * reaches 3.
 */
private const val MAX_RETRIES = 3

/**
 * Full-screen movie player: the video (ExoPlayer or VLC), an overlay with the title, seek bar and
 * buttons that hides after 5 s, the audio/subtitle panel and the error card with Retry and Close.
 * Left/right seek by 10 s; Back closes the panel, else leaves.
 */
@Composable
fun VodPlayerRoute(
    vodId: Int,
    onBack: () -> Unit,
    viewModel: VodPlayerViewModel = hiltViewModel(),
) {
    val dimens = LocalAdaptiveDimens.current
    val playerType by viewModel.activePlayerTypeFlow.collectAsState()
    val playerState by viewModel.playerState.collectAsState()
    val position by viewModel.currentPosition.collectAsState()
    // This is kept as a State and not unwrapped, because the seek gesture handlers are installed
    // once and must read the current duration at each event.
    val duration = viewModel.duration.collectAsState()
    val movie by viewModel.movieInfo.collectAsState()
    val aspectRatio by viewModel.aspectRatio.collectAsState()
    val resolution by viewModel.videoResolution.collectAsState()
    val status by viewModel.playbackStatus.collectAsState()
    val useExternalPlayer by viewModel.useExternalPlayer.collectAsState()

    // Coroutines for hiding the overlay, flashing text and switching players run in this scope and
    // are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val showControls = remember { mutableStateOf(true) }
    // This holds the pending auto-hide coroutine, shared by every action below that touches the
    // overlay.
    val hideJob = remember { mutableStateOf<Job?>(null) }
    val isDragging = remember { mutableStateOf(false) }
    // This is -1 or 1 after a left or right press through seekKey, and any key release puts it
    // back to 0.
    val seekDirection = remember { mutableIntStateOf(0) }
    // While dragging, the bar and time text show this position in place of the player's position.
    val dragPosition = remember { mutableLongStateOf(0L) }
    // The width starts at 1 rather than 0 and is replaced by the real width once the seek bar is
    // measured.
    val seekbarWidthPx = remember { mutableFloatStateOf(1f) }
    // An empty value means no track panel; any other value shows the panel and also acts as a key
    // for re-reading the track lists.
    val showPanel = remember { mutableStateOf("") }
    val selectedAudioIdx = remember { mutableIntStateOf(0) }
    val selectedSubIdx = remember { mutableIntStateOf(0) }
    // Bumping this makes the panel read the audio and subtitle tracks again.
    val refreshKey = remember { mutableIntStateOf(0) }
    val aspectFlash = remember { mutableStateOf("") }
    val aspectFlashJob = remember { mutableStateOf<Job?>(null) }
    // While a player switch settles, this shows the Switching player text and turns the switch
    // button into a no-op.
    val switchingPlayer = remember { mutableStateOf(false) }
    val resumeHandled = remember(calculation = ResumeHandledInitializer)
    val retryCount = remember(calculation = RetryCountInitializer)
    val panelFocusRequester = remember { FocusRequester() }
    val playFocus = remember { FocusRequester() }
    val rootFocus = remember { FocusRequester() }
    val retryFocus = remember { FocusRequester() }
    val closeFocus = remember { FocusRequester() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The action is rebuilt on every recomposition, but over the same remembered holders, so every
    // copy acts on one shared timer.
    val keepControls = ResetAutoHideAction(scope, hideJob, showControls, isDragging, seekDirection)
    val failed = status is VodPlayerViewModel.PlaybackStatus.AllFailed
    // Example: after three retries the count is 3, canRetry is false, and only Close remains.
    val canRetry = retryCount.intValue < MAX_RETRIES

    // Playback starts once, from the position saved last time.
    LaunchedEffect(vodId) {
        // The flag is set before the suspend call, so if the effect restarts for a new vodId,
        // playback is not started again while this screen stays composed.
        if (!resumeHandled.value) {
            resumeHandled.value = true
            // The player is driven from the main thread, whichever thread DataStore answers on.
            withContext(Dispatchers.Main.immediate) { viewModel.playVod(vodId, viewModel.loadSavedPosition(vodId)) }
        }
    }
    // The overlay starts visible, so the hide countdown has to be started once here.
    LaunchedEffect(Unit) { keepControls() }
    // The position is saved when the app leaves the foreground, and playback stops with the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) viewModel.saveCurrentPosition()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The returned result is what runs when the effect leaves or the lifecycle owner changes,
        // which ties the observer to this owner.
        RemoveObserverOnDispose(lifecycleOwner, observer)
    }
    DisposableEffect(Unit) { StopPlaybackOnDispose(viewModel) }
    // MX Player has the movie: this screen steps back.
    if (useExternalPlayer) LaunchedEffect(Unit) { onBack() }
    // Each player has its own surface, so the chosen aspect is pushed again whenever the active
    // player changes.
    LaunchedEffect(playerType) { viewModel.applyAspectRatioToPlayer() }
    // Closing the panel sets an empty value, which the check skips, so focus moves into the panel
    // only when it opens.
    LaunchedEffect(showPanel.value) { if (showPanel.value.isNotEmpty()) DelayedPanelFocusAction(panelFocusRequester)() }
    // The effect is keyed on canRetry too: when the last retry fails, Retry is no longer composed
    // and the effect runs again with canRetry false.
    LaunchedEffect(failed, canRetry) {
        if (failed) {
            retryFocusRequest(retryFocus, canRetry)
            retryCloseFocus(closeFocus, canRetry)
        }
    }
    // Focus goes to the Play button while the controls show and to the root box while they are
    // hidden, so the root's key handler gets D-pad presses. The error card and the panel take
    // focus through their own effects instead.
    LaunchedEffect(showControls.value, showPanel.value.isEmpty(), failed) {
        if (!failed && showPanel.value.isEmpty()) {
            // requestFocus throws IllegalStateException when the requester is not attached yet,
            // for instance while the overlay is still animating in, and that attempt is dropped.
            try { (if (showControls.value) playFocus else rootFocus).requestFocus() } catch (_: IllegalStateException) {}
        }
    }
    // Back first closes the track panel; only with no panel open does it leave the screen.
    BackHandler { if (showPanel.value.isNotEmpty()) ClearShowPanelAction(showPanel)() else onBack() }

    // The function returns false for anything but left and right, so callers can fall through to
    // their own handling.
    fun seekKey(event: KeyEvent): Boolean {
        val direction = when (event.key) {
            Key.DirectionLeft -> -1
            Key.DirectionRight -> 1
            else -> return false
        }
        seekDirection.intValue = direction
        // With no known duration, meaning 0 or less, only the lower bound applies.
        val end = duration.value.takeIf { it > 0 } ?: Long.MAX_VALUE
        // Example: at 5 000 ms a left press gives -5 000, which is clamped to 0. At 95 000 of 100
        // 000 ms a right press gives 105 000, which is clamped to 100 000.
        viewModel.seekTo((position + direction * SEEK_STEP_MS).coerceIn(0L, end))
        keepControls()
        return true
    }

    Box(
        Modifier.fillMaxSize().background(Color.Black)
            .onPreviewKeyEvent {
                // This runs in the preview pass before any child sees the key and returns false,
                // so it never consumes a key. Releasing any key ends the seek direction.
                if (it.type == KeyEventType.KeyUp) seekDirection.intValue = 0
                // While the controls show, any key restarts the hide countdown.
                if (showControls.value) keepControls()
                false
            }
            // With the controls hidden, left/right seek and any other key brings them back.
            .onKeyEvent {
                // This handler is reached only for keys that no child consumed. While the controls
                // show, and for key releases and Back, the key passes on, so BackHandler still
                // gets Back.
                if (showControls.value || it.type != KeyEventType.KeyDown || it.key == Key.Back) return@onKeyEvent false
                // A non-seek key is still consumed, so the press that brings the overlay back does
                // nothing else.
                if (!seekKey(it)) keepControls()
                true
            }
            .focusRequester(rootFocus)
            .focusable(),
    ) {
        Box(
            Modifier.fillMaxSize().pointerInput(Unit) {
                // Taps on the picture area go to ControlsTapHandler, which gets the shared overlay
                // state.
                detectTapGestures(onTap = ControlsTapHandler(showControls, hideJob, scope, isDragging, seekDirection))
            },
            contentAlignment = Alignment.Center,
        ) {
            if (playerType == PlayerType.VLC) {
                VlcVideoSurface(viewModel.getVlcMediaPlayer(), Modifier.fillMaxSize())
            } else {
                // VLC scales the picture itself; for ExoPlayer the surface takes the chosen shape.
                val video = viewModel.getExoPlayer().videoSize
                // Example for fit: a 1440x1080 stream with pixel ratio 4/3 gives 1920/1080, about
                // 1.78. Before the first frame the height is 0, and the surface fills the screen
                // instead.
                val shape = when (aspectRatio) {
                    "16:9" -> Modifier.aspectRatio(16f / 9f)
                    "4:3" -> Modifier.aspectRatio(4f / 3f)
                    "fit" -> if (video.height > 0) Modifier.aspectRatio(video.width * video.pixelWidthHeightRatio / video.height) else Modifier.fillMaxSize()
                    else -> Modifier.fillMaxSize()
                }
                // The factory attaches each new SurfaceView to ExoPlayer, and onRelease detaches
                // it, so the player never keeps a view that has been released.
                AndroidView(
                    factory = { SurfaceView(it).also { v -> viewModel.getExoPlayer().setVideoSurfaceView(v) } },
                    modifier = shape.testTag("vod-video"),
                    onRelease = { viewModel.getExoPlayer().clearVideoSurfaceView(it) },
                )
            }
        }

        // The spinner shows while the view model is still starting playback or while the player is
        // buffering.
        if (status is VodPlayerViewModel.PlaybackStatus.Loading || playerState is PlayerState.Buffering) {
            LoadingIndicator(Modifier.align(Alignment.Center))
        }
        // An aspect flash takes precedence over the switching message; when both are absent,
        // nothing is drawn.
        val flash = aspectFlash.value.ifEmpty { if (switchingPlayer.value) "Switching player\u2026" else "" }
        if (flash.isNotEmpty()) {
            Text(
                flash,
                Modifier.align(Alignment.Center).clip(RoundedCornerShape(12.dp)).background(PlayerOverlayTop).padding(horizontal = 24.dp, vertical = 12.dp),
                color = AccentGold, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = LocalAppFont.current,
            )
        }

        AnimatedVisibility(visible = showControls.value, enter = fadeIn(), exit = fadeOut()) {
            Box(Modifier.fillMaxSize()) {
                Row(
                    Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(PlayerOverlayTop, Color.Transparent)))
                        .padding(horizontal = 28.dp, vertical = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title is blank until movie info arrives.
                    Text(movie?.name ?: "", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = LocalAppFont.current)
                    if (resolution.isNotBlank()) {
                        Text(resolution, Modifier.background(AccentGold, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
                Column(
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, PlayerOverlayBottom, PlayerOverlayTop)))
                        .padding(horizontal = 28.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    val shown = if (isDragging.value) dragPosition.longValue else position
                    // Example: 30 000 ms of 120 000 fills a quarter of the bar; with no duration,
                    // the bar stays empty.
                    val fraction = if (duration.value > 0) (shown.toFloat() / duration.value).coerceIn(0f, 1f) else 0f
                    // Tap and drag have separate pointerInput blocks keyed on Unit, which are
                    // never restarted. That is why they receive state holders instead of values.
                    Box(
                        Modifier.fillMaxWidth().height(24.dp)
                            .onSizeChanged(UpdateSeekbarWidthAction(seekbarWidthPx))
                            .pointerInput(Unit) {
                                seekTapGestures(viewModel, seekbarWidthPx, duration, scope, hideJob, showControls, isDragging, seekDirection)
                            }
                            .pointerInput(Unit) {
                                seekDragGestures(isDragging, hideJob, seekbarWidthPx, duration, dragPosition, viewModel, scope, showControls, seekDirection)
                            }
                            .onKeyEvent { it.type == KeyEventType.KeyDown && seekKey(it) }
                            .semantics { contentDescription = "Seek bar" }
                            .focusable(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Box(Modifier.fillMaxWidth().height(dimens.seekbarHeight).background(Color.White.copy(alpha = 0.25f), RoundedCornerShape(50)))
                        // The filled part is the same bar scaled to fraction and drawn over the
                        // track.
                        Box(Modifier.fillMaxWidth(fraction).height(dimens.seekbarHeight).background(AccentGold, RoundedCornerShape(50)))
                        if (isDragging.value) {
                            // The time label rides above the thumb only during a drag.
                            Text(formatTime(shown), Modifier.offset(SeekThumbOffset(fraction, seekbarWidthPx)), color = Color.White, fontSize = 13.sp)
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The label follows the player state, while every button acts through the
                        // same shared overlay holders.
                        OverlayPillButton(
                            if (playerState is PlayerState.Playing) "Pause" else "Play",
                            Modifier.focusRequester(playFocus),
                            TogglePlayPauseAction(viewModel, scope, hideJob, showControls, isDragging, seekDirection),
                        )
                        OverlayPillButton("Audio", onClick = AudioPanelAction(showPanel, scope, hideJob, showControls, isDragging, seekDirection))
                        OverlayPillButton("Subtitles", onClick = SubtitlePanelAction(showPanel, scope, hideJob, showControls, isDragging, seekDirection))
                        OverlayPillButton(
                            "Aspect",
                            onClick = AspectFlashAction(viewModel, scope, aspectFlash, aspectFlashJob, hideJob, showControls, isDragging, seekDirection),
                        )
                        // While a switch settles, a second press does nothing.
                        OverlayPillButton(
                            if (playerType == PlayerType.VLC) "Switch to ExoPlayer" else "Switch to VLC",
                            onClick = if (switchingPlayer.value) VodPlayerRouteSwitchingNoop
                            else SwitchPlayerAction(viewModel, scope, switchingPlayer, hideJob, showControls, isDragging, seekDirection),
                        )
                        Spacer(Modifier.weight(1f))
                        // Both times use formatTime, so lengths of an hour or more gain an hour
                        // field.
                        Text("${formatTime(shown)} / ${formatTime(duration.value)}", color = Color.White, fontSize = 14.sp, fontFamily = LocalAppFont.current)
                    }
                }
            }
        }

        // The offset lambdas return the full width unchanged, so the panel enters from just past
        // the right edge and leaves the same way.
        AnimatedVisibility(
            visible = showPanel.value.isNotEmpty(),
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = slideInHorizontally(initialOffsetX = PanelSlideInOffset),
            exit = slideOutHorizontally(targetOffsetX = PanelSlideOutOffset),
        ) {
            // Both lists are cached until refreshKey changes or the panel switches kind. They are
            // also read again each time the panel reopens, because its content leaves composition
            // when hidden.
            val audioTracks = remember(refreshKey.intValue, showPanel.value) { viewModel.getAudioTracks() }
            val subtitleTracks = remember(refreshKey.intValue, showPanel.value) { viewModel.getSubtitleTracks() }
            Column(Modifier.fillMaxHeight().width(dimens.panelWidth).background(Color(0xF0101018)).padding(dimens.cardPadding)) {
                // TrackPanelContent returns the panel body as a function, which is called here at
                // once.
                TrackPanelContent(dimens, audioTracks, subtitleTracks, panelFocusRequester, showPanel, selectedAudioIdx, viewModel, refreshKey, selectedSubIdx)()
            }
        }

        if (failed) {
            Column(
                Modifier.align(Alignment.Center).clip(RoundedCornerShape(16.dp)).background(Color(0xF01C1C2E)).padding(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("Playback failed", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = LocalAppFont.current)
                (playerState as? PlayerState.Error)?.let {
                    Text(it.message, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp, fontFamily = LocalAppFont.current)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Retry stays hidden once canRetry is false, which leaves Close as the only
                    // way out.
                    if (canRetry) OverlayPillButton("Retry", Modifier.focusRequester(retryFocus), RetryPlaybackAction(viewModel, retryCount))
                    OverlayPillButton("Close", Modifier.focusRequester(closeFocus)) {
                        // The error is dismissed in the view model first, and only then does the
                        // screen leave.
                        DismissPlaybackErrorAction(viewModel)()
                        onBack()
                    }
                }
            }
        }
    }
}

/** 65_000 gives "1:05", 3_725_000 gives "1:02:05". */
private fun formatTime(ms: Long): String {
    // Negative input counts as zero, and milliseconds below a whole second are dropped, so 999
    // shows 0:00.
    val s = ms.coerceAtLeast(0L) / 1000
    // Below an hour, minutes are unpadded and unbounded, so 3 599 000 gives 59:59 and 3 600 000
    // gives 1:00:00.
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
}
