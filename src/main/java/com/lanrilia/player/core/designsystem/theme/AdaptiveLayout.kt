/*
 * Picks one of three fixed dimension sets from the current screen width in dp and makes it
 * available to composables. currentScreenSizeClass maps the width to a size class. AdaptiveLayout
 * provides that class and its matching dimensions to its content through composition locals.
 * currentAdaptiveDimens computes the same dimensions straight from the configuration.
 */
package com.lanrilia.player.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Dimensions used when the screen is narrower than 700dp
val MobileDimens = AdaptiveDimens(
    180.dp,
    280.dp,
    12.dp,
    12.dp,
    8.dp,
    12.dp,
    3,
    10.dp,
    3,
    44.dp,
    22.dp,
    3.dp,
    16.dp,
    36.dp,
    24.dp,
    16.dp,
    80.dp,
    48.dp,
    130.dp,
    42.dp,
    44.dp,
    48.dp,
    72.dp,
    18.sp,
    14.sp,
    12.sp,
    10.sp,
    9.sp,
    0.dp,
    0.35f,
    0.65f,
    280.dp,
    90.dp,
    54.dp,
)

// Dimensions used when the screen is at least 700dp but narrower than 1000dp
val TabletDimens = AdaptiveDimens(
    220.dp,
    300.dp,
    20.dp,
    16.dp,
    12.dp,
    16.dp,
    4,
    14.dp,
    4,
    52.dp,
    26.dp,
    4.dp,
    24.dp,
    42.dp,
    28.dp,
    18.dp,
    96.dp,
    56.dp,
    160.dp,
    50.dp,
    52.dp,
    56.dp,
    92.dp,
    22.sp,
    16.sp,
    14.sp,
    11.sp,
    10.sp,
    0.dp,
    0.4f,
    0.6f,
    320.dp,
    100.dp,
    60.dp,
)

// Dimensions used when the screen is at least 1000dp wide
val TvDimens = AdaptiveDimens(
    350.dp,
    360.dp,
    32.dp,
    20.dp,
    14.dp,
    20.dp,
    5,
    16.dp,
    5,
    64.dp,
    32.dp,
    5.dp,
    36.dp,
    48.dp,
    32.dp,
    20.dp,
    110.dp,
    65.dp,
    200.dp,
    56.dp,
    60.dp,
    64.dp,
    112.dp,
    26.sp,
    18.sp,
    15.sp,
    12.sp,
    11.sp,
    24.dp,
    0.45f,
    0.55f,
    380.dp,
    120.dp,
    70.dp,
)

/**
 * Without an enclosing AdaptiveLayout, reads of these locals fall back to the TV values whatever
 * the real width is. Because they are static, a newly provided value recomposes the whole provided
 * subtree, not just the readers.
 */
val LocalAdaptiveDimens = staticCompositionLocalOf { TvDimens }
val LocalScreenSizeClass = staticCompositionLocalOf { ScreenSizeClass.TV }

@Composable
fun currentScreenSizeClass(): ScreenSizeClass {
    val config = LocalConfiguration.current
    val screenWidth = config.screenWidthDp
    // Lower bounds are inclusive: 699dp is MOBILE, 700dp or 800dp is TABLET, and 1000dp or more is
    // TV.
    return when {
        screenWidth < 700 -> ScreenSizeClass.MOBILE
        screenWidth < 1000 -> ScreenSizeClass.TABLET
        else -> ScreenSizeClass.TV
    }
}

@Composable
fun AdaptiveLayout(
    content: @Composable () -> Unit
) {
    // Reading LocalConfiguration makes this recompose when the configuration changes, such as on
    // rotation, so the provided values follow the new width.
    val sizeClass = currentScreenSizeClass()
    val dimens = when (sizeClass) {
        ScreenSizeClass.MOBILE -> MobileDimens
        ScreenSizeClass.TABLET -> TabletDimens
        ScreenSizeClass.TV -> TvDimens
    }
    CompositionLocalProvider(
        LocalAdaptiveDimens provides dimens,
        LocalScreenSizeClass provides sizeClass
    ) {
        content()
    }
}

/**
 * This does not read LocalAdaptiveDimens, so it returns width-based dimensions even outside
 * AdaptiveLayout. Its mapping must stay in step with AdaptiveLayout's.
 */
@Composable
fun currentAdaptiveDimens(): AdaptiveDimens {
    val sizeClass = currentScreenSizeClass()
    return when (sizeClass) {
        ScreenSizeClass.MOBILE -> MobileDimens
        ScreenSizeClass.TABLET -> TabletDimens
        ScreenSizeClass.TV -> TvDimens
    }
}
