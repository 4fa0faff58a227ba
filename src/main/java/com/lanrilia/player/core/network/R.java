package com.lanrilia.player.core.network;

public final class R {

    private R() {}
}
