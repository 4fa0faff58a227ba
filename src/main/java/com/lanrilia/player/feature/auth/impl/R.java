package com.lanrilia.player.feature.auth.impl;

public final class R {
  private R() {}
}
