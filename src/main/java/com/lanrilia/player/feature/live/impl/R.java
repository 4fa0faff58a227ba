package com.lanrilia.player.feature.live.impl;

public final class R {
    private R() {}
}
