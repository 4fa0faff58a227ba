package com.lanrilia.player.core.designsystem.theme

/**
 * Declaration order sets each constant's ordinal and the order of entries.
 */
enum class ScreenSizeClass {
    MOBILE,
    TABLET,
    TV,
}
