/*
 * Returns the String key under which SeriesPlayerViewModel is listed in Hilt's view-model key set.
 * get() forwards to provide(), which calls SeriesPlayerViewModel_HiltModules.KeyModule.provide()
 * and null-checks the result. The factory keeps no state, so create() always returns the same
 * instance from the holder.
 */
package com.lanrilia.player.feature.series.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SeriesPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SeriesPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the key module yields null, this throws instead of returning it.
    return Preconditions.checkNotNullFromProvides(SeriesPlayerViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * The instance is created lazily, when InstanceHolder is first initialized through create().
     */
    private static final SeriesPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeriesPlayerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
