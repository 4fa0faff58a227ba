/*
 * Builds the app's Compose theme. The entry composable checks whether the device is in television
 * UI mode and resolves the font key to a family. It then builds typography from that family and
 * the TV flag. The flag and the chosen family are published through composition locals, and a
 * fixed dark color scheme plus that typography are applied through MaterialTheme. Because the
 * locals are provided outside MaterialTheme, all content inside, including AdaptiveLayout, can
 * read them.
 */
package com.lanrilia.player.core.designsystem.theme

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

// ═══════════════════════════════════════════════════════════════
// Dark color scheme: app colors, remaining slots left at the library's defaults
// ═══════════════════════════════════════════════════════════════
private val DarkColorScheme = darkColorScheme(
    primary = AccentGold,
    onPrimary = AppBackground,
    secondary = AccentOrange,
    onSecondary = TextWhite,
    tertiary = AccentGoldLight,
    background = AppBackground,
    onBackground = TextWhite,
    surface = GlassCard,
    onSurface = TextWhite,
    surfaceVariant = GlassCard,
    onSurfaceVariant = TextMuted,
    error = AccentRed,
)

// ═══════════════════════════════════════════════════════════════
// CompositionLocal Providers
// ═══════════════════════════════════════════════════════════════
val LocalIsTelevision = staticCompositionLocalOf { false }

// ═══════════════════════════════════════════════════════════════
// LanriLiaTheme — app theme
// ═══════════════════════════════════════════════════════════════
@Composable
fun LanriLiaTheme(
    appFontKey: String = "audiowide",
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // Queried again on each recomposition, since the result is not wrapped in remember.
    val isTv = isTelevisionDevice(context)
    // An unrecognised key such as "outfit" falls back to Titillium Web rather than failing.
    val selectedFont = fontKeyToFamily(appFontKey)
    // On TV, for example, displayLarge comes out at 40 sp instead of 32 sp.
    val typography = if (isTv) buildTypography(selectedFont, isTv = true) else buildTypography(selectedFont)

    // LocalIsTelevision is a static local, so a change in isTv recomposes this whole subtree.
    // LocalAppFont recomposes only the places that read it.
    CompositionLocalProvider(
        LocalIsTelevision provides isTv,
        LocalAppFont provides selectedFont,
    ) {
        MaterialTheme(
            colorScheme = DarkColorScheme,
            typography = typography,
        ) {
            AdaptiveLayout(content = content)
        }
    }
}

/**
 * Detect if the current device runs in television UI mode.
 */
fun isTelevisionDevice(context: Context): Boolean {
    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    // Only the television mode type counts; car, watch, desk and normal modes all return false.
    return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}
