package com.lanrilia.player.core.ui;

public final class R {
  private R() {}
}
