/*
 * Declares the bundled font families, a composition local for the selected app font, and a builder
 * that makes a Material 3 Typography from a heading family and a TV flag. A font key passes
 * through fontKeyToFamily to pick a family. That family goes to buildTypography, which applies it
 * to display and headline slots. The theme provides both results to its content. LocalAppFont
 * yields Titillium Web wherever no provider is present. The two default typographies near the end
 * are built once, when this file's top-level values are first initialised.
 */
package com.lanrilia.player.core.designsystem.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// ═══════════════════════════════════════════════════════════════
// Font Families
// ═══════════════════════════════════════════════════════════════
val AudiowideFont: FontFamily = FontFamily(
    listOf(
        Font(com.lanrilia.player.core.designsystem.R.font.audiowide),
    ),
)

/**
 * Declared with a single file and no weight, so the font is registered at FontWeight.Normal. The
 * Bold weight that buildTypography requests for every heading has no matching file in this family.
 * Titillium Web, by contrast, declares a Bold file explicitly.
 */
val OrbitronFont: FontFamily = FontFamily(
    listOf(
        Font(com.lanrilia.player.core.designsystem.R.font.orbitron),
    ),
)

/**
 * Has the same single, unweighted shape as the two families above. fontKeyToFamily returns it for
 * the "varelaround" key.
 */
val VarelaRoundFont: FontFamily = FontFamily(
    listOf(
        Font(com.lanrilia.player.core.designsystem.R.font.varelaround),
    ),
)

/** Outfit — used for title and body styles */
val OutfitFont: FontFamily = FontFamily(
    listOf(
        Font(com.lanrilia.player.core.designsystem.R.font.outfit),
    ),
)

/** Titillium Web — five weights, the default app font */
val TitilliumWebFont: FontFamily = FontFamily(
    listOf(
        Font(com.lanrilia.player.core.designsystem.R.font.titillium_light, FontWeight.Light),
        Font(com.lanrilia.player.core.designsystem.R.font.titillium_regular, FontWeight.Normal),
        Font(com.lanrilia.player.core.designsystem.R.font.titillium_semibold, FontWeight.SemiBold),
        Font(com.lanrilia.player.core.designsystem.R.font.titillium_bold, FontWeight.Bold),
        Font(com.lanrilia.player.core.designsystem.R.font.titillium_black, FontWeight.Black),
    ),
)

// ═══════════════════════════════════════════════════════════════
// CompositionLocal — LanriLia-specific font
// ═══════════════════════════════════════════════════════════════
val LocalAppFont = compositionLocalOf<FontFamily> { TitilliumWebFont }

// ═══════════════════════════════════════════════════════════════
// Typography — Builder
// ═══════════════════════════════════════════════════════════════

/**
 * Build typography with specific font families.
 * @param headingFont Used for displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall
 * @param isTv Whether this is for TV (larger sizes)
 */
fun buildTypography(headingFont: FontFamily, isTv: Boolean = false): Typography {
    // Title and body styles always use OutfitFont whatever headingFont is passed; only display and
    // headline styles take headingFont. Headings and body request Bold, which in
    // TitilliumWebFont maps to the bold file; titles request SemiBold, which maps to the semibold
    // file.
    val body = OutfitFont
    // The TV branch scales each slot up while keeping the same family and weight, so only size
    // differs between branches. Headings grow by roughly a quarter, rounded to whole sp (32 to 40,
    // 27 to 34, 21 to 27, 16 to 20). Titles and body gain a flat 4 sp (titleSmall 14 to 18,
    // bodySmall 12 to 16). Callers that omit isTv get the phone branch.
    return if (isTv) {
        // Slots not passed here, such as the label styles, keep the Material 3 defaults, so they
        // use neither headingFont nor Outfit. Each passed style sets only family, weight and size.
        // Line height and letter spacing therefore come from a bare TextStyle, not from Material's
        // default styles.
        Typography(
            displayLarge = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 40.sp,
            ),
            displayMedium = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 34.sp,
            ),
            displaySmall = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 29.sp,
            ),
            headlineLarge = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 27.sp,
            ),
            headlineMedium = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 23.sp,
            ),
            headlineSmall = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
            ),
            titleLarge = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.SemiBold,
                fontSize = 22.sp,
            ),
            titleMedium = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.SemiBold,
                fontSize = 20.sp,
            ),
            titleSmall = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.SemiBold,
                fontSize = 18.sp,
            ),
            bodyLarge = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
            ),
            bodyMedium = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
            ),
            bodySmall = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            ),
        )
    } else {
        // Phone sizes descend from displayLarge at 32 sp to bodySmall at 12 sp, but some slots
        // share a size. titleLarge and headlineMedium are both 18 sp. headlineSmall, titleMedium
        // and bodyLarge are all 16 sp. titleSmall and bodyMedium are both 14 sp, and since both
        // use Outfit they differ only in weight, SemiBold against Bold.
        Typography(
            displayLarge = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 32.sp,
            ),
            displayMedium = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 27.sp,
            ),
            displaySmall = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 23.sp,
            ),
            headlineLarge = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 21.sp,
            ),
            headlineMedium = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
            ),
            headlineSmall = TextStyle(
                fontFamily = headingFont,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            ),
            titleLarge = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.SemiBold,
                fontSize = 18.sp,
            ),
            titleMedium = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp,
            ),
            titleSmall = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
            ),
            bodyLarge = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            ),
            bodyMedium = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
            ),
            bodySmall = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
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
fun fontKeyToFamily(key: String): FontFamily = when (key) {
    "audiowide" -> AudiowideFont
    "orbitron" -> OrbitronFont
    "varelaround" -> VarelaRoundFont
    else -> TitilliumWebFont // default to Titillium Web
}
