package com.lanrilia.player.core.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Layout and typography size tokens.
 */
@Immutable
data class AdaptiveDimens(
    val sidebarWidth: Dp,
    val panelWidth: Dp,
    val screenPadding: Dp,
    val cardPadding: Dp,
    val itemSpacing: Dp,
    val sectionSpacing: Dp,
    val gridColumns: Int,
    val gridSpacing: Dp,
    val posterGridColumns: Int,
    val playButtonSize: Dp,
    val controlIconSize: Dp,
    val seekbarHeight: Dp,
    val controlPadding: Dp,
    val iconSizeLg: Dp,
    val iconSizeMd: Dp,
    val iconSizeSm: Dp,
    val thumbnailWidth: Dp,
    val thumbnailHeight: Dp,
    val posterWidth: Dp,
    val avatarSize: Dp,
    val buttonHeight: Dp,
    val inputHeight: Dp,
    val logoHeight: Dp,
    val headlineFontSize: TextUnit,
    val titleFontSize: TextUnit,
    val bodyFontSize: TextUnit,
    val captionFontSize: TextUnit,
    val badgeFontSize: TextUnit,
    val safeAreaPadding: Dp,
    // Plain floats, not Dp values
    val epgCategoryWidth: Float,
    val epgChannelWidth: Float,
    val episodePanelWidth: Dp,
    val episodeThumbWidth: Dp,
    val episodeThumbHeight: Dp,
)
