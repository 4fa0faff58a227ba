package com.lanrilia.player.core.player;

import qceiqfx.vhkdrhee_2;

/**
 * Player engine type.
 */
public enum PlayerType {
    /** Media3/ExoPlayer */
    EXO_PLAYER,

    /** LibVLC */
    VLC;

    /**
     * Built once from values(), so getEntries() always returns this same object.
     */
    private static final ecoo.ulov_2<PlayerType> $ENTRIES = vhkdrhee_2.ulov(values());

    public static ecoo.ulov_2<PlayerType> getEntries() {
        return $ENTRIES;
    }
}
