/*
 * Names the three kinds of coroutine dispatcher that the Dispatcher qualifier can pick.
 */
package com.lanrilia.player.core.common.di;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DispatcherType {
  IO,
  Main,
  Default;

  /**
   * Built once from values(), so getEntries hands back the same list on every call instead of a
   * fresh array copy.
   */
  private static final EnumEntries<DispatcherType> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<DispatcherType> getEntries() {
    return ENTRIES;
  }
}
