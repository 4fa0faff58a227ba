/*
 * Theme palette as top-level Color values: a dark background, glass and text tones, gold accents,
 * per-section colors, a light sidebar scheme and player overlay shades.
 */
package com.lanrilia.player.core.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * Theme colors as ARGB literals, each created once when the file class loads.
 */
val AppBackground = Color(0xFF0B0C10)
/**
 * The alpha byte 0x99 is 153 of 255, about 60% opaque, so content behind the card shows through.
 */
val GlassCard = Color(0x9914141A)
val GlassBorder = Color(0x1AFFFFFF)
val GlassCardHover = Color(0x4DFFD700)
val TextWhite = Color(0xFFFFFFFF)
val TextMuted = Color(0xFFA0A0A0)
val TextSubtle = Color(0x80FFFFFF)
val TextDim = Color(0x33FFFFFF)
val AccentGold = Color(0xFFFFD700)
val AccentGoldLight = Color(0xFFFFF8DC)
val AccentGoldDeep = Color(0xFFCCAC00)
val AccentOrange = Color(0xFFFF8C42)
val AccentGoldMetallic = Color(0xFFD4AF37)
val AccentPink = Color(0xFFE85D75)
val AccentRed = Color(0xFFE63946)
val AccentGreen = Color(0xFF2ED573)
val AccentYellow = Color(0xFFF1C40F)
val AccentGray = Color(0xFFA89B82)
/**
 * Section colors repeat the accent values rather than refer to them, so changing an accent leaves
 * these unchanged.
 */
val LiveTvColor = Color(0xFFE63946)
val MoviesColor = Color(0xFFFFD700)
val SeriesColor = Color(0xFFFF8C42)
val SettingsColor = Color(0xFFA89B82)
val SidebarBg = Color(0xFFFAF7F0)
val SidebarText = Color(0xFF3A2F20)
val SidebarMuted = Color(0xFF8B7E6C)
val ContentBg = Color(0xFFEDE5D3)
val PosterBg = Color(0xFF6B5B45)
val PlayerOverlayTop = Color(0xCC000000)
val PlayerOverlayBottom = Color(0x99000000)
