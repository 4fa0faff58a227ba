package com.lanrilia.player.core.designsystem.theme;

import entries.EnumEntries;

import enums.EnumEntriesKt;

/**
 * Declaration order sets each constant's ordinal and the order of getEntries().
 */
public enum ScreenSizeClass {
    MOBILE,
    TABLET,
    TV;

    /**
     * Built once from values(), so every getEntries() call returns the same list.
     */
    private static final EnumEntries<ScreenSizeClass> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScreenSizeClass> getEntries() {
        return ENTRIES;
    }
}
