package com.lanrilia.player.feature.live.api;

public final class R {
    private R() {}
}
