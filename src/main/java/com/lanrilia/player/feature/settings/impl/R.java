package com.lanrilia.player.feature.settings.impl;

public final class R {
  private R() {
  }
}
