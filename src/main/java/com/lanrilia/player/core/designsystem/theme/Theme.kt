package com.lanrilia.player.core.designsystem.theme

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import ersuz.vdb_2
import mo.vdb_4
import vh.gw_2
import vh.ulov

// ═══════════════════════════════════════════════════════════════
// Dark color scheme: app colors, remaining slots from the library's color tokens
// ═══════════════════════════════════════════════════════════════
private val DarkColorScheme = gw_2(
    accentGold,
    appBackground,
    vdb_2.ewvkmd,
    vdb_2.dwc,
    vdb_2.klgyny,
    accentPurple,
    textWhite,
    vdb_2.rd,
    vdb_2.ptrflnk,
    accentGoldLight,
    vdb_2.jvegm,
    vdb_2.lcm,
    vdb_2.hrjrbb,
    appBackground,
    textWhite,
    glassCard,
    textWhite,
    glassCard,
    textMuted,
    accentGold,
    vdb_2.vdok,
    vdb_2.vdb,
    accentRed,
    vdb_2.obltqeai,
    vdb_2.ulov,
    vdb_2.lls,
    vdb_2.zoeukd,
    vdb_2.ivio,
    vdb_2.rehhnxfb,
    vdb_2.drw,
    vdb_2.etx,
    vdb_2.qceiqfx,
    vdb_2.teh,
    vdb_2.wwb,
    vdb_2.cv,
    vdb_2.sufukrvb,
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
    val context = vdb_4.current
    // LocalIsTelevision is a static local, so a changed value recomposes the whole provided
    // subtree, not only the places that read it.
    val isTv = isTelevisionDevice(context)
    // Any unrecognised key falls back to TitilliumWebFont, so this never fails on an unknown key.
    val selectedFont = fontKeyToFamily(appFontKey)
    // Both branches equal buildTypography(selectedFont, isTv); the else branch relies on isTv
    // defaulting to false.
    val typography = if (isTv) buildTypography(selectedFont, isTv = true) else buildTypography(selectedFont)

    // LocalAppFont receives the same family used for headings, replacing its Titillium default for
    // all content below.
    CompositionLocalProvider(
        LocalIsTelevision provides isTv,
        LocalAppFont provides selectedFont,
    ) {
        ulov(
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
    // Only television mode counts; desk, car, watch and every other mode type yield false.
    return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}
