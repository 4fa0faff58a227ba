package com.lanrilia.player.feature.series.impl;

public final class R {
  private R() {
  }
}
