package com.lanrilia.player.core.domain;

public final class R {
    private R() {
    }
}
