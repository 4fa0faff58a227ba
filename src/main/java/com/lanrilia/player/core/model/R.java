package com.lanrilia.player.core.model;

public final class R {

    private R() {}
}
