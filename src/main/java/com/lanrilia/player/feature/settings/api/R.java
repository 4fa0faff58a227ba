package com.lanrilia.player.feature.settings.api;

public final class R {
  private R() {
  }
}
