package com.lanrilia.player.feature.auth.api;

public final class R {
  private R() {}
}
