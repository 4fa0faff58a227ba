/*
 * Three category kinds, LIVE, VOD and SERIES. getEntries returns one list of them, built once in
 * declaration order.
 */
package com.lanrilia.player.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CategoryType {
    LIVE,
    VOD,
    SERIES;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CategoryType> getEntries() {
        return ENTRIES;
    }
}
