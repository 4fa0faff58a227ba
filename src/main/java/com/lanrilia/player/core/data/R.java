package com.lanrilia.player.core.data;

public final class R {
    private R() {}
}
