/*
 * Dagger factory for the AppName String. It has no inputs, so it needs only one instance, which
 * create returns from InstanceHolder. get and provideAppName both defer to NetworkModule and
 * reject a null result.
 */
package com.lanrilia.player.core.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.lanrilia.player.core.network.di.AppName")
@DaggerGenerated
public final class NetworkModule_ProvideAppNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideAppName();
  }

  public static NetworkModule_ProvideAppNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideAppName() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppName());
  }

  /**
   * The holder class defers building INSTANCE until create first touches it, because the JVM loads
   * the class lazily.
   */
  public static final class InstanceHolder {
    private static final NetworkModule_ProvideAppNameFactory INSTANCE = new NetworkModule_ProvideAppNameFactory();

    private InstanceHolder() {}
  }
}
