/*
 * Supplies the String key that enters SeriesDetailViewModel into Hilt's view-model key set, the
 * set named by the qualifier metadata. Both get() and provide() delegate to
 * SeriesDetailViewModel_HiltModules.KeyModule.provide(). The factory holds no state, so create()
 * returns one shared instance.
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
public final class SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null from the key module with an exception, so a null key never reaches the set.
    return Preconditions.checkNotNullFromProvides(SeriesDetailViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * The holder class creates the single instance on first use of create(), relying on JVM class
     * initialization to build it once.
     */
    private static final SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
