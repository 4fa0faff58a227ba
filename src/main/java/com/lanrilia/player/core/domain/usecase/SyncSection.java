/*
 * Names the four sections a sync can cover and exposes them as a Kotlin EnumEntries list built
 * once from values().
 */
package com.lanrilia.player.core.domain.usecase;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SyncSection {
    CATEGORIES,
    LIVE,
    MOVIES,
    SERIES;

    private static final EnumEntries<SyncSection> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SyncSection> getEntries() {
        return ENTRIES;
    }
}
