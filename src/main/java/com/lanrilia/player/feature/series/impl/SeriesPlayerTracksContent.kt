/*
 * Composes the audio and subtitle track lists for the player's tracks panel, chosen by showPanel:
 * "audio" shows only audio, "subtitle" only subtitles, an empty string shows both, and any other
 * value shows nothing. Each row's click goes to an action object that receives the view model, the
 * track and its index, plus the selection and refresh states, so picking a track is handled there
 * rather than in this class. The panel focus requester is attached to at most one row, so the
 * panel has a single entry point for focus.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState

import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.player.LanriLiaPlayer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class SeriesPlayerTracksContent(
    private val d: AdaptiveDimens,
    private val audioTracks: List<LanriLiaPlayer.TrackInfo>,
    private val subtitleTracks: List<LanriLiaPlayer.TrackInfo>,
    private val panelFocusRequester: FocusRequester,
    private val showPanel: MutableState<String>,
    private val selectedAudioIdx: androidx.compose.runtime.MutableIntState,
    private val viewModel: SeriesPlayerViewModel,
    private val refreshKey: androidx.compose.runtime.MutableIntState,
    private val selectedSubIdx: androidx.compose.runtime.MutableIntState
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        if (showPanel.value == "audio" || showPanel.value.isEmpty()) {
            Text(
                "AUDIO",
                fontSize = d.badgeFontSize,
                fontFamily = LocalAppFont.current,
                fontWeight = FontWeight.Bold,
                color = Color.White.copy(alpha = 0.3f),
                letterSpacing = 1.5.sp,
                modifier = androidx.compose.ui.Modifier.padding(bottom = d.itemSpacing)
            )
            // With no audio tracks, the caption replaces the rows, so no row in this section
            // carries the panel focus requester.
            if (audioTracks.isEmpty()) {
                Text("No audio tracks", fontSize = d.captionFontSize, color = Color.White.copy(alpha = 0.3f), fontFamily = LocalAppFont.current, modifier = androidx.compose.ui.Modifier.padding(vertical = d.itemSpacing))
            } else {
                // A row's label falls back from a non-blank name to a non-blank language, then to
                // a one-based "Track n". selectedAudioIdx holds the plain zero-based list index,
                // and only the first row takes the panel focus requester.
                audioTracks.forEachIndexed { idx, track ->
                    val trackName = track.name.takeIf { !it.isBlank() } ?: track.language.takeIf { !it.isBlank() } ?: "Track ${idx + 1}"
                    TrackRow(
                        name = trackName,
                        selected = idx == selectedAudioIdx.intValue,
                        focusRequester = if (idx == 0) panelFocusRequester else null,
                        onClick = SelectAudioTrackAction(viewModel, track, idx, selectedAudioIdx, refreshKey)
                    )
                }
            }
        }

        if (showPanel.value == "subtitle" || showPanel.value.isEmpty()) {
            // The spacer appears only when both sections are stacked, separating the subtitles
            // from the audio list above.
            if (showPanel.value.isEmpty()) {
                Spacer(modifier = androidx.compose.ui.Modifier.height(d.sectionSpacing))
            }
            Text(
                "SUBTITLES",
                fontSize = d.badgeFontSize,
                fontFamily = LocalAppFont.current,
                fontWeight = FontWeight.Bold,
                color = Color.White.copy(alpha = 0.3f),
                letterSpacing = 1.5.sp,
                modifier = androidx.compose.ui.Modifier.padding(bottom = d.itemSpacing)
            )
            // The "Off" row is selected when selectedSubIdx is 0 and takes the panel focus
            // requester only in subtitle-only mode; in the combined view the first audio row holds
            // it instead.
            TrackRow(
                name = "Off",
                selected = selectedSubIdx.intValue == 0,
                focusRequester = if (showPanel.value == "subtitle" && subtitleTracks.isEmpty() || showPanel.value == "subtitle") panelFocusRequester else null,
                onClick = SelectNoSubtitleAction(viewModel, selectedSubIdx, refreshKey)
            )
            // For example, selectedSubIdx 3 highlights the track at list index 2, whose label
            // falls back in the same way as the audio rows but ends with "Subtitle n".
            if (subtitleTracks.isEmpty()) {
                Text("No subtitle tracks", fontSize = d.captionFontSize, color = Color.White.copy(alpha = 0.3f), fontFamily = LocalAppFont.current, modifier = androidx.compose.ui.Modifier.padding(vertical = d.itemSpacing))
            } else {
                // SelectSubtitleTrackAction gets the zero-based list index, not the shifted selection
                // value.
                subtitleTracks.forEachIndexed { idx, track ->
                    val trackName = track.name.takeIf { !it.isBlank() } ?: track.language.takeIf { !it.isBlank() } ?: "Subtitle ${idx + 1}"
                    // Index 0 is the "Off" row, so subtitle tracks are selected from 1
                    TrackRow(
                        name = trackName,
                        selected = idx + 1 == selectedSubIdx.intValue,
                        onClick = SelectSubtitleTrackAction(viewModel, track, idx, selectedSubIdx, refreshKey)
                    )
                }
            }
        }
    }
}
