/*
 * Dagger factory for the ServerUrl String. With no inputs, create returns one shared instance from
 * InstanceHolder. get forwards to provideServerUrl, which asks NetworkModule for the URL and
 * throws if it is null.
 */
package com.lanrilia.player.core.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.lanrilia.player.core.network.di.ServerUrl")
@DaggerGenerated
public final class NetworkModule_ProvideServerUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideServerUrl();
  }

  public static NetworkModule_ProvideServerUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideServerUrl() {
    // The value comes wholly from NetworkModule; nothing injected through this factory can change
    // it.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideServerUrl());
  }

  public static final class InstanceHolder {
    private static final NetworkModule_ProvideServerUrlFactory INSTANCE = new NetworkModule_ProvideServerUrlFactory();

    private InstanceHolder() {}
  }
}
