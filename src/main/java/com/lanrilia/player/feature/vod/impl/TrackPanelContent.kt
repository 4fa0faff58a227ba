/*
 * Renders the audio and subtitle sections of the player's track panel from a mode string: "audio",
 * "subtitle", or empty for both. Each row click writes a list position into a shared selection
 * state, forwards the track's own TrackInfo.index to the view model, and bumps refreshKey.
 * Selection states and view model calls therefore use separate numberings. Rows are drawn by the
 * private TrackRow, which marks the selected row with a check mark and highlights the focused one.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.player.LanriLiaPlayer

/**
 * Holds only references to state owned by the caller; invoke reads them on each composition and
 * writes selection changes back into them.
 */
internal class TrackPanelContent(
    private val dimens: AdaptiveDimens,
    private val audioTracks: List<LanriLiaPlayer.TrackInfo>,
    private val subtitleTracks: List<LanriLiaPlayer.TrackInfo>,
    private val panelFocusRequester: FocusRequester,
    private val showPanel: MutableState<String>,
    private val selectedAudioIdx: MutableIntState,
    private val viewModel: VodPlayerViewModel,
    private val refreshKey: MutableIntState,
    private val selectedSubIdx: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        // An empty panel value shows both the audio and the subtitle sections
        if (showPanel.value == "audio" || showPanel.value.isEmpty()) {
            // The heading is drawn before the empty check, so the section label appears even when
            // there are no tracks.
            Text(
                text = "AUDIO",
                modifier = Modifier.padding(bottom = dimens.itemSpacing),
                color = Color.White.copy(alpha = 0.3f),
                fontSize = dimens.badgeFontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = LocalAppFont.current,
                letterSpacing = 1.5.sp,
            )
            if (audioTracks.isEmpty()) {
                Text(
                    text = "No audio tracks",
                    modifier = Modifier.padding(vertical = dimens.itemSpacing),
                    color = Color.White.copy(alpha = 0.3f),
                    fontSize = dimens.captionFontSize,
                    fontFamily = LocalAppFont.current,
                )
            } else {
                // Audio selection is keyed by list position: selectedAudioIdx is compared against
                // index here, not against info.index.
                audioTracks.forEachIndexed { index, info ->
                    var name = info.name
                    // Labels fall back from name to language to a 1-based number; isBlank also
                    // treats whitespace-only text as missing, so a third track with blank name and
                    // language reads "Track 3".
                    if (name.isBlank()) {
                        name = info.language
                        if (name.isBlank()) {
                            name = "Track ${index + 1}"
                        }
                    }
                    // Only the first audio row gets the panel focus requester, so requesting panel
                    // focus lands on the top audio entry.
                    TrackRow(
                        name,
                        index == selectedAudioIdx.intValue,
                        if (index == 0) panelFocusRequester else null,
                    ) {
                        // The local selection is set before the view model call, and refreshKey is
                        // incremented on every click, so it changes even when the already selected
                        // track is picked again.
                        selectedAudioIdx.intValue = index
                        viewModel.selectAudioTrack(info.index)
                        refreshKey.intValue++
                    }
                }
            }
        }
        if (showPanel.value == "subtitle" || showPanel.value.isEmpty()) {
            // The spacer appears only in the combined panel, separating the subtitle section from
            // the audio section above it.
            if (showPanel.value.isEmpty()) {
                Spacer(Modifier.height(dimens.sectionSpacing))
            }
            Text(
                text = "SUBTITLES",
                modifier = Modifier.padding(bottom = dimens.itemSpacing),
                color = Color.White.copy(alpha = 0.3f),
                fontSize = dimens.badgeFontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = LocalAppFont.current,
                letterSpacing = 1.5.sp,
            )
            // Index 0 of the subtitle selection is "Off"; tracks start at 1
            TrackRow(
                "Off",
                selectedSubIdx.intValue == 0,
                if (showPanel.value == "subtitle" && subtitleTracks.isEmpty() || showPanel.value == "subtitle") {
                    panelFocusRequester
                } else {
                    null
                },
            ) {
                selectedSubIdx.intValue = 0
                // Off is sent to the view model as -1, while the local selection stores position
                // 0.
                viewModel.selectSubtitleTrack(-1)
                refreshKey.intValue++
            }
            // Off is drawn above this message, so even with no subtitle tracks the user can still
            // choose Off.
            if (subtitleTracks.isEmpty()) {
                Text(
                    text = "No subtitle tracks",
                    modifier = Modifier.padding(vertical = dimens.itemSpacing),
                    color = Color.White.copy(alpha = 0.3f),
                    fontSize = dimens.captionFontSize,
                    fontFamily = LocalAppFont.current,
                )
            } else {
                subtitleTracks.forEachIndexed { index, info ->
                    var name = info.name
                    if (name.isBlank()) {
                        name = info.language
                        if (name.isBlank()) {
                            name = "Subtitle ${index + 1}"
                        }
                    }
                    // List positions shift by one because 0 is taken by Off; the first subtitle
                    // track is selection 1 and the second is 2. These rows get no focus requester.
                    TrackRow(name, index + 1 == selectedSubIdx.intValue) {
                        selectedSubIdx.intValue = index + 1
                        viewModel.selectSubtitleTrack(info.index)
                        refreshKey.intValue++
                    }
                }
            }
        }
    }
}

/** One focusable row of the track panel; the selected track carries a check mark. */
@Composable
private fun TrackRow(name: String, selected: Boolean, focusRequester: FocusRequester? = null, onClick: () -> Unit) {
    // The same remembered source is handed to selectable, so collectIsFocusedAsState sees the
    // focus interactions that the selectable row emits.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // Modifier order matters: focusRequester precedes selectable so it binds to the row's focus
    // target, clip precedes background so the highlight has rounded corners, and padding comes
    // last so it sits inside the clickable area. With indication null, the focus background is the
    // only visual feedback.
    Row(
        Modifier.fillMaxWidth()
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .clip(RoundedCornerShape(8.dp))
            .background(if (focused) Color.White.copy(alpha = 0.15f) else Color.Transparent)
            .selectable(selected, interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed-width check column keeps names aligned whether or not a row is selected;
        // unselected rows draw an empty string in it.
        Text(if (selected) "\u2713" else "", color = AccentGold, fontSize = 14.sp, modifier = Modifier.width(24.dp))
        Text(name, color = if (selected) AccentGold else Color.White, fontSize = 14.sp, fontFamily = LocalAppFont.current)
    }
}
