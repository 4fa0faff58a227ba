package com.lanrilia.player.core.player;

public final class R {
  private R() {}
}
