/*
 * Plays one series episode full screen and drives its overlay entirely from Compose state.
 * SeriesPlayerRoute collects the view model's flows, keeps overlay state such as control
 * visibility, the hide job, dragging, open panels and chosen tracks in remembered holders, and
 * hands those same holders to small action objects and to resetAutoHide, which all write to them.
 * resetAutoHide shows the controls and keeps a single hide coroutine alive by cancelling the
 * stored one before launching the next. Effects keyed on the open panel, control visibility and
 * failure move focus, while a lifecycle observer and dispose effects save the position and stop
 * playback. TrackRow, OverlayPillButton, formatTime and the small accessors at the end are the
 * shared building blocks and state accessors.
 */
package com.lanrilia.player.feature.series.impl

import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.AccentGoldMetallic
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.PlayerOverlayBottom
import com.lanrilia.player.core.designsystem.theme.PlayerOverlayTop
import com.lanrilia.player.core.model.Episode
import com.lanrilia.player.core.player.PlayerState
import com.lanrilia.player.core.player.PlayerType
import com.lanrilia.player.core.player.VlcVideoSurface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Full-screen episode player: tap or any remote key brings the controls back for 5 s; the
 * episodes panel slides in from the left, the audio/subtitle panel from the right; Back closes an
 * open panel, then leaves (the position is saved on the way out).
 */
@Composable
fun SeriesPlayerRoute(
    seriesId: Int,
    episodeId: Int,
    onBack: () -> Unit,
    viewModel: SeriesPlayerViewModel = hiltViewModel(),
) {
    // Adaptive sizes and font sizes used by every overlay element below.
    val d = LocalAdaptiveDimens.current
    val playerState by viewModel.playerState.collectAsState()
    val currentPosition by viewModel.currentPosition.collectAsState()
    // duration, episodes and currentEpisodeId stay State objects instead of delegated values, so
    // the seek detectors and the episode list read the latest value whenever they run, not the
    // value from this composition.
    val duration = viewModel.duration.collectAsState()
    val episodes = viewModel.episodes.collectAsState()
    val currentEpisodeId = viewModel.currentEpisodeId.collectAsState()
    val aspectRatio by viewModel.aspectRatio.collectAsState()
    val videoResolution by viewModel.videoResolution.collectAsState()
    val playbackStatus by viewModel.playbackStatus.collectAsState()
    val playerType by viewModel.activePlayerTypeFlow.collectAsState()

    // Coroutines started in this scope, including every hide job, are cancelled when the route
    // leaves composition.
    val scope = rememberCoroutineScope()
    // The controls start visible; the LaunchedEffect(Unit) below starts their first hide timer.
    val showControls = remember { mutableStateOf(true) }
    // A single slot for the pending hide coroutine; resetAutoHide cancels whatever is stored here
    // before launching a new one, so at most one timer runs.
    val hideJob = remember { mutableStateOf<Job?>(null) }
    val isDragging = remember { mutableStateOf(false) }
    // Set to -1 or 1 while a Left or Right key is held on the seek bar and back to 0 on key up.
    val seekDirection = remember { mutableIntStateOf(0) }
    // While isDragging is true, the time text and the bar show this value instead of
    // currentPosition.
    val dragPosition = remember { mutableLongStateOf(0L) }
    // A divisor of the seek math, so it starts above 0 until the bar is measured.
    val seekbarWidthPx = remember { mutableFloatStateOf(1f) }
    val showEpisodes = remember { mutableStateOf(false) }
    // The side panel is visible whenever this is non-empty; BackHandler clears it.
    val showPanel = remember { mutableStateOf("") }
    // Indexes of the chosen audio and subtitle rows, read and written by the tracks panel.
    val selectedAudioIdx = remember { mutableIntStateOf(0) }
    val selectedSubIdx = remember { mutableIntStateOf(0) }
    // Bumping this value re-creates the tracks panel under key(), so it reads the view model's
    // track lists again.
    val refreshKey = remember { mutableIntStateOf(0) }
    // Text flashed in the centre after an aspect change, shown while non-empty; aspectFlashJob
    // holds the coroutine that clears it.
    val aspectFlash = remember { mutableStateOf("") }
    val aspectFlashJob = remember { mutableStateOf<Job?>(null) }
    val switchingPlayer = remember { mutableStateOf(false) }
    // Remembered across recompositions, so once set, a later run of the load effect loads episodes
    // and reads the saved position again but does not call playEpisode.
    val resumeHandled = remember(calculation = ResumeHandledState)
    val epPanelFocusReq = remember { FocusRequester() }
    val panelFocusRequester = remember { FocusRequester() }
    val playPauseFocus = remember { FocusRequester() }
    val retryFocus = remember { FocusRequester() }
    // Attached to the root box, which takes focus while the controls are hidden so that key
    // presses still arrive.
    val rootFocus = remember { FocusRequester() }
    // Recomputed on every recomposition from playbackStatus, and keys the focus effect below.
    val failed = playbackStatus is SeriesPlayerViewModel.PlaybackStatus.AllFailed

    // A change of seriesId or episodeId cancels a running load and starts this block again.
    LaunchedEffect(seriesId, episodeId) {
        viewModel.loadSeriesEpisodes(seriesId)
        // The result arrives later through the savedPosition flow, which is why it is awaited
        // below.
        viewModel.getSavedPosition(episodeId)
        // savedPosition reads 0 both before the stored one arrives and for an episode never
        // watched, so a stored position is awaited only briefly.
        val saved = withTimeoutOrNull(1_000L) { viewModel.savedPosition.first { it > 0L } } ?: 0L
        if (!resumeHandled.value) {
            resumeHandled.value = true
            viewModel.playEpisode(episodeId, saved)
        }
    }
    // Starts the first hide timer once, when the route enters composition.
    LaunchedEffect(Unit) { resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection) }
    // Opening the episodes panel moves focus into it; closing it is left to the effect below.
    LaunchedEffect(showEpisodes.value) { if (showEpisodes.value) focusEpisodePanel(epPanelFocusReq) }
    LaunchedEffect(showPanel.value) { if (showPanel.value.isNotEmpty()) requestPanelFocusAfterDelay(panelFocusRequester) }
    // With no panel open the focus goes to play/pause, or to the screen itself while the controls
    // are hidden, so the next key brings them back.
    LaunchedEffect(showControls.value, showEpisodes.value, showPanel.value, failed) {
        // While either panel is open, this effect leaves focus alone so the panel effects above
        // keep it.
        if (!showEpisodes.value && showPanel.value.isEmpty()) {
            // requestFocus can throw when its requester is not yet attached to a composed node,
            // for example right after the retry button appears; the error is swallowed and focus
            // stays where it was.
            try {
                (if (failed) retryFocus else if (showControls.value) playPauseFocus else rootFocus).requestFocus()
            } catch (_: Exception) {}
        }
    }
    // The VLC engine takes the chosen ratio again after a switch.
    LaunchedEffect(playerType) { viewModel.applyAspectRatioToPlayer() }

    // The observer is keyed on the lifecycle owner, so a new owner gets a fresh observer and the
    // old one is removed.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) viewModel.saveCurrentPosition()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Its result is this effect's dispose handler, which detaches the observer.
        RemoveObserverOnDispose(lifecycleOwner, observer)
    }
    // Runs only when the route leaves composition, never on recomposition.
    DisposableEffect(Unit) { StopPlaybackOnDispose(viewModel) }

    // Back closes the innermost layer first: the episodes panel, then the side panel, and only
    // then leaves the screen.
    BackHandler {
        when {
            showEpisodes.value -> CloseEpisodesAction(showEpisodes)()
            showPanel.value.isNotEmpty() -> ClearPanelAction(showPanel)()
            else -> onBack()
        }
    }

    // The root box receives taps anywhere on the video and sees every key before the focused child
    // does.
    Box(
        Modifier.fillMaxSize().background(Color.Black)
            .pointerInput(Unit) { detectTapGestures(onTap = ControlsTapHandler(showControls, hideJob, scope, isDragging, seekDirection)) }
            .onPreviewKeyEvent {
                // Key ups are ignored, Back is left to BackHandler, and while playback has failed
                // keys pass straight through to the Retry and Dismiss buttons.
                if (it.type != KeyEventType.KeyDown || it.key == Key.Back || failed) return@onPreviewKeyEvent false
                // Read before resetAutoHide, because that call sets showControls to true.
                val hidden = !showControls.value
                // With a panel open, key presses do not restart the hide timer.
                if (!showEpisodes.value && showPanel.value.isEmpty()) resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
                // The first key while the controls are hidden only brings them back.
                hidden && !showEpisodes.value && showPanel.value.isEmpty()
            }
            .focusRequester(rootFocus)
            .focusable(),
    ) {
        // VLC draws into its own surface; the aspect ratio reaches it through
        // applyAspectRatioToPlayer rather than a layout modifier.
        if (playerType == PlayerType.VLC) {
            VlcVideoSurface(viewModel.vlcMediaPlayer, Modifier.fillMaxSize())
        } else {
            // For the Exo surface, "16:9" and "4:3" constrain the view's shape, and any other
            // value fills the screen.
            val surfaceModifier = when (aspectRatio) {
                "16:9" -> Modifier.aspectRatio(16f / 9f)
                "4:3" -> Modifier.aspectRatio(4f / 3f)
                else -> Modifier.fillMaxSize()
            }
            // The factory attaches the new SurfaceView to the Exo player once, and onRelease
            // detaches it when the view leaves composition.
            AndroidView(
                factory = { SurfaceView(it).also { v -> viewModel.exoPlayer.setVideoSurfaceView(v) } },
                modifier = surfaceModifier.align(Alignment.Center),
                onRelease = { viewModel.exoPlayer.clearVideoSurfaceView(it) },
            )
        }

        // The spinner shows while the view model reports Loading or the player is buffering, on
        // top of the video.
        if (playbackStatus is SeriesPlayerViewModel.PlaybackStatus.Loading || playerState is PlayerState.Buffering) {
            LoadingIndicator(Modifier.align(Alignment.Center))
        }

        // A failed playback hides the controls even when showControls is true.
        AnimatedVisibility(visible = showControls.value && !failed, enter = fadeIn(), exit = fadeOut()) {
            Box(Modifier.fillMaxSize()) {
                // An episode id missing from the loaded list gives an empty title.
                val title = episodes.value.find { it.id == currentEpisodeId.value }?.title ?: ""
                Text(
                    title,
                    Modifier.fillMaxWidth().background(PlayerOverlayTop).padding(d.cardPadding),
                    color = Color.White, fontSize = d.bodyFontSize, fontWeight = FontWeight.SemiBold,
                    fontFamily = LocalAppFont.current, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                Column(
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(PlayerOverlayBottom).padding(d.cardPadding),
                    verticalArrangement = Arrangement.spacedBy(d.itemSpacing),
                ) {
                    // For example shown 30_000 and dur 120_000 give a fraction of 0.25, while dur
                    // 0 gives 0 instead of dividing by zero.
                    val dur = duration.value
                    val shown = if (isDragging.value) dragPosition.longValue else currentPosition
                    val fraction = if (dur > 0) (shown.toFloat() / dur).coerceIn(0f, 1f) else 0f
                    // Both sides go through formatTime, so a negative value reads as 00:00.
                    Text("${formatTime(shown)} / ${formatTime(dur)}", color = Color.White.copy(alpha = 0.8f), fontSize = d.captionFontSize, fontFamily = LocalAppFont.current)
                    // A separate interaction source lets the bar grow from 4 dp to 6 dp while it
                    // has focus.
                    val seekInteraction = remember { MutableInteractionSource() }
                    val seekFocused by seekInteraction.collectIsFocusedAsState()
                    // Taps and drags on the bar both need the measured width reported by
                    // onSizeChanged to turn a pixel offset into a position.
                    Box(
                        Modifier.fillMaxWidth().height(24.dp).semantics { contentDescription = "Seek bar" }
                            .onSizeChanged(SeekbarWidthReporter(seekbarWidthPx))
                            .pointerInput(Unit, SeekbarTapDetector(viewModel, seekbarWidthPx, duration, scope, hideJob, showControls, isDragging, seekDirection))
                            .pointerInput(Unit) { seekDragGestures(isDragging, hideJob, seekbarWidthPx, duration, dragPosition, viewModel, scope, showControls, seekDirection) }
                            .onKeyEvent {
                                // Left and Right on the focused bar seek 10 s; the controls stay
                                // while a key is held.
                                val step = when (it.key) { Key.DirectionLeft -> -1; Key.DirectionRight -> 1; else -> 0 }
                                // Other keys are not consumed, so Up and Down still move focus off
                                // the bar.
                                if (step == 0) return@onKeyEvent false
                                // Each KeyDown, including auto-repeats while held, seeks once from
                                // the current position.
                                if (it.type == KeyEventType.KeyDown) {
                                    seekDirection.intValue = step
                                    // For example position 5_000 with Left gives -5_000, clamped
                                    // to 0; position 55_000 with Right and dur 60_000 gives
                                    // 65_000, capped to 60_000.
                                    val target = (currentPosition + step * 10_000L).coerceAtLeast(0L)
                                    // An unknown duration (0) sets no end.
                                    viewModel.seekTo(if (dur > 0) target.coerceAtMost(dur) else target)
                                } else {
                                    // Releasing the key clears the direction and restarts the hide
                                    // timer from that moment.
                                    seekDirection.intValue = 0
                                    resetAutoHide(scope, hideJob, showControls, isDragging, seekDirection)
                                }
                                // Both down and up are consumed for Left and Right, so focus never
                                // leaves the bar sideways.
                                true
                            }
                            .focusable(interactionSource = seekInteraction),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The full-width track is drawn first and the gold fill on top of it,
                        // scaled by fraction.
                        Box(Modifier.fillMaxWidth().height(if (seekFocused) 6.dp else 4.dp).background(Color.White.copy(alpha = 0.25f)))
                        Box(Modifier.fillMaxWidth(fraction).height(if (seekFocused) 6.dp else 4.dp).background(AccentGold))
                        // During a drag, a time label follows the thumb, placed by
                        // SeekbarThumbOffset from fraction and the measured width.
                        if (isDragging.value) {
                            Text(
                                formatTime(dragPosition.longValue),
                                Modifier.offset(SeekbarThumbOffset(fraction, seekbarWidthPx)).background(PlayerOverlayTop).padding(4.dp),
                                color = Color.White, fontSize = d.badgeFontSize,
                            )
                        }
                    }
                    // The pills follow the row's order, so Left and Right focus moves run from
                    // Play to the player switch.
                    Row(horizontalArrangement = Arrangement.spacedBy(d.itemSpacing), verticalAlignment = Alignment.CenterVertically) {
                        // The label follows the player state, and it is the only pill without
                        // onFocused; it holds playPauseFocus, the default focus target while the
                        // controls are visible.
                        OverlayPillButton(
                            if (playerState is PlayerState.Playing) "Pause" else "Play",
                            Modifier.focusRequester(playPauseFocus),
                            onClick = PlayPauseAction(viewModel, scope, hideJob, showControls, isDragging, seekDirection),
                        )
                        OverlayPillButton("Episodes", onClick = ToggleEpisodesAction(showEpisodes, scope, hideJob, showControls, isDragging, seekDirection),
                            onFocused = ResetAutoHideOnEpisodesFocus(scope, hideJob, showControls, isDragging, seekDirection))
                        OverlayPillButton("Audio", onClick = ShowAudioPanelAction(showPanel, scope, hideJob, showControls, isDragging, seekDirection),
                            onFocused = ResetAutoHideOnAudioFocus(scope, hideJob, showControls, isDragging, seekDirection))
                        OverlayPillButton("Subtitles", onClick = ShowSubtitlePanelAction(showPanel, scope, hideJob, showControls, isDragging, seekDirection),
                            onFocused = ResetAutoHideOnSubtitlesFocus(scope, hideJob, showControls, isDragging, seekDirection))
                        // The label shows the current ratio in upper case, for example "Aspect
                        // 16:9".
                        OverlayPillButton("Aspect ${aspectRatio.uppercase()}",
                            onClick = CycleAspectRatioAction(viewModel, scope, aspectFlash, aspectFlashJob, hideJob, showControls, isDragging, seekDirection),
                            onFocused = ResetAutoHideOnAspectFocus(scope, hideJob, showControls, isDragging, seekDirection))
                        OverlayPillButton(if (playerType == PlayerType.VLC) "Player VLC" else "Player EXO",
                            onClick = SwitchPlayerAction(viewModel, scope, switchingPlayer, hideJob, showControls, isDragging, seekDirection),
                            onFocused = ResetAutoHideAction(scope, hideJob, showControls, isDragging, seekDirection))
                        // The resolution pill is informational, keeping the default no-op focus
                        // and click.
                        if (videoResolution.isNotEmpty()) OverlayPillButton(videoResolution)
                    }
                }
            }
        }

        // While a player switch is under way, its message replaces any aspect flash.
        if (aspectFlash.value.isNotEmpty() || switchingPlayer.value) {
            Text(
                if (switchingPlayer.value) "Switching player…" else aspectFlash.value,
                Modifier.align(Alignment.Center).clip(RoundedCornerShape(12.dp)).background(PlayerOverlayTop).padding(d.cardPadding),
                color = Color.White, fontSize = d.titleFontSize, fontFamily = LocalAppFont.current,
            )
        }

        // The failure box replaces the controls and offers Retry and Dismiss.
        if (failed) {
            Column(
                Modifier.align(Alignment.Center).clip(RoundedCornerShape(12.dp)).background(PlayerOverlayTop).padding(d.cardPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(d.itemSpacing),
            ) {
                Text("Playback failed", color = Color.White, fontSize = d.bodyFontSize, fontFamily = LocalAppFont.current)
                Row(horizontalArrangement = Arrangement.spacedBy(d.itemSpacing)) {
                    // retryFocus is what the focus effect requests while failed is true.
                    OverlayPillButton("Retry", Modifier.focusRequester(retryFocus), onClick = { viewModel.retryPlayback() })
                    OverlayPillButton("Dismiss", onClick = { viewModel.dismissPlaybackError() })
                }
            }
        }

        // The episodes panel slides in over the video from the left edge, keyed only on
        // showEpisodes.
        AnimatedVisibility(
            visible = showEpisodes.value,
            modifier = Modifier.align(Alignment.CenterStart),
            enter = slideInHorizontally(initialOffsetX = EpisodesPanelEnterOffset),
            exit = slideOutHorizontally(targetOffsetX = EpisodesPanelExitOffset),
        ) {
            // The key handler sits on the whole column, so it sees keys the focused row does not
            // consume.
            Column(
                Modifier.width(d.episodePanelWidth).fillMaxHeight().background(PlayerOverlayTop)
                    .onKeyEvent(CloseEpisodesOnRight(showEpisodes)).padding(d.cardPadding),
                verticalArrangement = Arrangement.spacedBy(d.itemSpacing),
            ) {
                // The panel's header closes it; Up stops there.
                OverlayPillButton("✕ Episodes", Modifier.onKeyEvent(EpisodesPanelKeyHandler(showEpisodes)), onClick = CloseEpisodesAction(showEpisodes))
                // Rows come from EpisodeListContent with the same focus requester that the
                // showEpisodes effect requests.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(d.itemSpacing),
                    content = EpisodeListContent(episodes, epPanelFocusReq, d, currentEpisodeId, viewModel, showEpisodes),
                )
            }
        }

        // The track panel slides in on the right and stays while showPanel is non-empty.
        AnimatedVisibility(
            visible = showPanel.value.isNotEmpty(),
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = slideInHorizontally(initialOffsetX = TrackPanelEnterOffset),
            exit = slideOutHorizontally(targetOffsetX = TrackPanelExitOffset),
        ) {
            // The column scrolls, so a long track list stays reachable.
            Column(Modifier.width(d.episodePanelWidth).fillMaxHeight().background(PlayerOverlayTop).verticalScroll(rememberScrollState()).padding(d.cardPadding)) {
                // A new refreshKey value discards this content and builds it again, along with any
                // state it remembered.
                key(refreshKey.intValue) {
                    // The engine's subtitle list starts with its own "Off" (index -1); the panel draws that row itself.
                    val subtitleTracks = viewModel.subtitleTracks.filter { it.index >= 0 }
                    // SeriesPlayerTracksContent returns a composable, which is invoked here at
                    // once.
                    SeriesPlayerTracksContent(d, viewModel.audioTracks, subtitleTracks, panelFocusRequester, showPanel, selectedAudioIdx, viewModel, refreshKey, selectedSubIdx)()
                }
            }
        }
    }
}

/** Shows the controls and starts their 5 s hide again. */
internal fun resetAutoHide(
    scope: CoroutineScope,
    hideJob: MutableState<Job?>,
    showControls: MutableState<Boolean>,
    isDragging: MutableState<Boolean>,
    seekDirection: MutableIntState,
) {
    // Shown first, so calling this while the controls are hidden makes them reappear at once.
    showControls.value = true
    // Cancelling the old job before launching a new one keeps a single timer, so the 5 s count
    // starts from the latest call.
    hideJob.value?.cancel()
    // The job is stored so the next call can cancel it; autoHideControls receives isDragging and
    // seekDirection along with showControls.
    hideJob.value = scope.launch { autoHideControls(isDragging, seekDirection, showControls) }
}

/** A row of the audio/subtitle panel, marked when it is the chosen track. */
@Composable
internal fun TrackRow(name: String, selected: Boolean, focusRequester: FocusRequester? = null, onClick: () -> Unit) {
    // Each row has its own interaction source, so only the focused row gets the light background.
    val d = LocalAdaptiveDimens.current
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = if (focused) 0.15f else 0f))
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .clickable(interaction, null, onClick = onClick)
            .focusable(interactionSource = interaction)
            .padding(d.itemSpacing),
        horizontalArrangement = Arrangement.spacedBy(d.itemSpacing),
    ) {
        // An unselected row draws a space in the same 16 dp slot, so names line up whether or not
        // they are checked.
        Text(if (selected) "✓" else " ", Modifier.width(16.dp), color = AccentGold, fontSize = d.captionFontSize)
        Text(name, color = if (selected) AccentGold else Color.White, fontSize = d.captionFontSize, fontFamily = LocalAppFont.current)
    }
}

/** A pill of the control bar; the resolution pill keeps the do-nothing click. */
@Composable
internal fun OverlayPillButton(
    label: String,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = PillFocusedNoOp,
    onClick: () -> Unit = PillClickNoOp,
) {
    // Each pill tracks its own focus to invert its colours, white fill with black text.
    val d = LocalAdaptiveDimens.current
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // onFocused runs each time the pill gains focus, not when it loses it.
    LaunchedEffect(focused) { if (focused) onFocused() }
    Text(
        label,
        modifier.clip(RoundedCornerShape(50))
            .background(if (focused) Color.White else Color.White.copy(alpha = 0.12f))
            .clickable(interaction, null, onClick = onClick)
            .focusable(interactionSource = interaction)
            .padding(horizontal = d.cardPadding, vertical = d.itemSpacing * 0.5f),
        color = if (focused) Color.Black else Color.White, fontSize = d.captionFontSize, fontFamily = LocalAppFont.current,
    )
}

// "1:02:03" past an hour, else "02:03".
private fun formatTime(ms: Long): String {
    // Negative input is clamped to 0; for example 3_723_000 ms is 3723 s, giving "1:02:03", and
    // 123_000 ms gives "02:03".
    val s = maxOf(ms, 0L) / 1000
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
}

/** The seekbar's measured width, as the seek pieces read and write it. */
internal object SeekbarWidthAccess {
    /**
     * Reads and writes the same holder the tap, drag and thumb-offset code use, with the Int pixel
     * size stored as a Float.
     */
    fun seekbarWidth(seekbarWidthPx: MutableFloatState): Float = seekbarWidthPx.floatValue
    fun updateSeekbarWidth(seekbarWidthPx: MutableFloatState, px: Int) { seekbarWidthPx.floatValue = px.toFloat() }
}

/**
 * Thin accessors over the shared holders, so the seek pieces read and write them through one set
 * of functions.
 */
internal fun MutableState<Boolean>.setIsDragging(dragging: Boolean) { value = dragging }
internal fun MutableState<Job?>.currentHideJob(): Job? = value
internal fun MutableLongState.dragPosition(): Long = longValue
internal fun MutableLongState.setDragPosition(position: Long) { longValue = position }
internal fun State<Long>.sliderDuration(): Long = value
