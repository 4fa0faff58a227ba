/*
 * Supplies a String bound under Hilt's view model key-set qualifier and taken from
 * VodViewModel_HiltModules.KeyModule.provide(). Both get() and provide() delegate to that call,
 * and checkNotNullFromProvides throws on a null result. create() returns one shared factory held
 * by InstanceHolder, which is initialized when that holder class first loads.
 */
package com.lanrilia.player.feature.vod.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VodViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final VodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VodViewModel_HiltModules_KeyModule_ProvideFactory();

    public static VodViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
