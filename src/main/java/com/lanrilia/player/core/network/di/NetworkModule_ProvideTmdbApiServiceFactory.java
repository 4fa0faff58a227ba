/*
 * Dagger factory for the TmdbApiService. It takes no inputs, so no injected Retrofit or
 * OkHttpClient reaches the service through this factory; NetworkModule builds it alone. create
 * returns one shared factory from InstanceHolder.
 */
package com.lanrilia.player.core.network.di;

import com.lanrilia.player.core.network.TmdbApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideTmdbApiServiceFactory implements Factory<TmdbApiService> {
  @Override
  public TmdbApiService get() {
    return provideTmdbApiService();
  }

  public static NetworkModule_ProvideTmdbApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TmdbApiService provideTmdbApiService() {
    // A null service from the module throws here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTmdbApiService());
  }

  public static final class InstanceHolder {
    private static final NetworkModule_ProvideTmdbApiServiceFactory INSTANCE = new NetworkModule_ProvideTmdbApiServiceFactory();

    private InstanceHolder() {}
  }
}
