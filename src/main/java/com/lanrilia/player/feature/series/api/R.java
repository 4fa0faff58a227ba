package com.lanrilia.player.feature.series.api;

public final class R {
  private R() {
  }
}
