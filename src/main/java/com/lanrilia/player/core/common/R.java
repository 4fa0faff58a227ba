package com.lanrilia.player.core.common;

public final class R {
    private R() {}
}
