/*
 * Supplies the String key that registers LivePlayerViewModel in Hilt's view-model key set, as the
 * qualifier on the class marks. The class keeps one stateless instance, held lazily by
 * InstanceHolder. get() and the static provide() both return the same key.
 */
package com.lanrilia.player.feature.live.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LivePlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LivePlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, so a null key never enters the key set.
    return Preconditions.checkNotNullFromProvides(LivePlayerViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    private static final LivePlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LivePlayerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
