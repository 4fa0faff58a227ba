package com.lanrilia.player.feature.vod.api;

public final class R {
    private R() {}
}
