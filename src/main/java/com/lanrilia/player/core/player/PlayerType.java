/*
 * Lists the two playback engines as a reusable Kotlin EnumEntries list.
 */
package com.lanrilia.player.core.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Player engine type.
 */
public enum PlayerType {
    /** Media3/ExoPlayer */
    EXO_PLAYER,

    /** LibVLC */
    VLC;

    /**
     * Built once from values(), so getEntries() avoids copying the array on each call.
     */
    private static final EnumEntries<PlayerType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlayerType> getEntries() {
        return ENTRIES;
    }
}
