package com.lanrilia.player.core.database;

public final class R {
    private R() {}
}
