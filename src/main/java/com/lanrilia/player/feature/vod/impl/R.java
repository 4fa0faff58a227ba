package com.lanrilia.player.feature.vod.impl;

/** Android 资源表 (R) */
public final class R {
    private R() {}
}
