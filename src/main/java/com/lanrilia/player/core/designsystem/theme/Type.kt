package com.lanrilia.player.core.designsystem.theme

import androidx.compose.runtime.compositionLocalOf
import aqopnw.vdok
import je.gm_2
import vh.wfydms_2
import wsrphwe.hxskdi_2
import wsrphwe.ivio_2
import wsrphwe.ulov
import wsrphwe.wwb_2

// ═══════════════════════════════════════════════════════════════
// Font Families
// ═══════════════════════════════════════════════════════════════
val AudiowideFont: ivio_2 = wwb_2(
    listOf(
        ulov(com.lanrilia.player.core.designsystem.R.font.audiowide),
    ),
)

/**
 * This family has a single file with no weight attached, unlike TitilliumWebFont. Every weight
 * requested from it has only this one file to draw on.
 */
val OrbitronFont: ivio_2 = wwb_2(
    listOf(
        ulov(com.lanrilia.player.core.designsystem.R.font.orbitron),
    ),
)

/**
 * Same single-file, no-weight shape as OrbitronFont.
 */
val VarelaRoundFont: ivio_2 = wwb_2(
    listOf(
        ulov(com.lanrilia.player.core.designsystem.R.font.varelaround),
    ),
)

/** Outfit — used for title and body styles */
val OutfitFont: ivio_2 = wwb_2(
    listOf(
        ulov(com.lanrilia.player.core.designsystem.R.font.outfit),
    ),
)

/** Titillium Web — five weights, the default app font */
val TitilliumWebFont: ivio_2 = wwb_2(
    listOf(
        ulov(com.lanrilia.player.core.designsystem.R.font.titillium_light, hxskdi_2.ewvkmd),
        ulov(com.lanrilia.player.core.designsystem.R.font.titillium_regular, hxskdi_2.rehhnxfb),
        ulov(com.lanrilia.player.core.designsystem.R.font.titillium_semibold, hxskdi_2.drw_3),
        ulov(com.lanrilia.player.core.designsystem.R.font.titillium_bold, hxskdi_2.qceiqfx),
        ulov(com.lanrilia.player.core.designsystem.R.font.titillium_black, hxskdi_2.wwb),
    ),
)

// ═══════════════════════════════════════════════════════════════
// CompositionLocal — LanriLia-specific font
// ═══════════════════════════════════════════════════════════════
val LocalAppFont = compositionLocalOf<ivio_2> { TitilliumWebFont }

// ═══════════════════════════════════════════════════════════════
// Typography — Builder
// ═══════════════════════════════════════════════════════════════

/**
 * Build typography with specific font families.
 * @param headingFont Used for displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall
 * @param isTv Whether this is for TV (larger sizes)
 */
fun buildTypography(headingFont: ivio_2, isTv: Boolean = false): wfydms_2 {
    // Title and body styles always use OutfitFont whatever headingFont is passed; only display and
    // headline styles take headingFont. Headings and body request qceiqfx, which in
    // TitilliumWebFont maps to the bold file; titles request drw_3, which maps to the semibold
    // file.
    val body = OutfitFont
    // The two branches are separate literal sets with no shared scale factor. Changing a size in
    // one branch leaves the other as it was, so keep them in step by hand.
    return if (isTv) {
        // TV set. Heading sizes are about 1.25 times the mobile ones, rounded: 32→40, 27→34,
        // 23→29, 16→20. Title and body sizes are each 4 larger than on mobile: 18→22, 14→18,
        // 12→16.
        wfydms_2(
            displayLarge = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 40.vdok,
            ),
            displayMedium = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 34.vdok,
            ),
            displaySmall = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 29.vdok,
            ),
            headlineLarge = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 27.vdok,
            ),
            headlineMedium = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 23.vdok,
            ),
            headlineSmall = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 20.vdok,
            ),
            titleLarge = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.drw_3,
                fontSize = 22.vdok,
            ),
            titleMedium = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.drw_3,
                fontSize = 20.vdok,
            ),
            titleSmall = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.drw_3,
                fontSize = 18.vdok,
            ),
            bodyLarge = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 20.vdok,
            ),
            bodyMedium = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 18.vdok,
            ),
            bodySmall = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 16.vdok,
            ),
        )
    } else {
        // Mobile set, also used whenever isTv is left out.
        wfydms_2(
            displayLarge = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 32.vdok,
            ),
            displayMedium = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 27.vdok,
            ),
            displaySmall = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 23.vdok,
            ),
            headlineLarge = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 21.vdok,
            ),
            headlineMedium = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 18.vdok,
            ),
            headlineSmall = gm_2(
                fontFamily = headingFont,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 16.vdok,
            ),
            titleLarge = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.drw_3,
                fontSize = 18.vdok,
            ),
            titleMedium = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.drw_3,
                fontSize = 16.vdok,
            ),
            titleSmall = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.drw_3,
                fontSize = 14.vdok,
            ),
            bodyLarge = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 16.vdok,
            ),
            bodyMedium = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 14.vdok,
            ),
            bodySmall = gm_2(
                fontFamily = body,
                fontWeight = hxskdi_2.qceiqfx,
                fontSize = 12.vdok,
            ),
        )
    }
}

/**
 * Default typographies — Titillium Web headings.
 */
val MobileTypography = buildTypography(TitilliumWebFont, isTv = false)
/**
 * LanriLiaTheme does not read these and builds its own typography from appFontKey instead. They
 * always carry Titillium headings, whatever font the user selects.
 */
val TvTypography = buildTypography(TitilliumWebFont, isTv = true)

/**
 * Map font key string to a font family.
 */
fun fontKeyToFamily(key: String): ivio_2 = when (key) {
    "audiowide" -> AudiowideFont
    "orbitron" -> OrbitronFont
    "varelaround" -> VarelaRoundFont
    else -> TitilliumWebFont // default to Titillium Web
}
