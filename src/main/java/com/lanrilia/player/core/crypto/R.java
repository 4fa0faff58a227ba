package com.lanrilia.player.core.crypto;

public final class R {
    private R() {}
}
