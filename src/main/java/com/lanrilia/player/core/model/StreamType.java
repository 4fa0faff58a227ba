/*
 * Three stream kinds that match the category kinds by name. getEntries shares one list built once
 * from values().
 */
package com.lanrilia.player.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StreamType {
    LIVE,
    VOD,
    SERIES;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StreamType> getEntries() {
        return ENTRIES;
    }
}
