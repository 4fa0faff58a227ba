/*
 * Dagger factory for the XtreamApiService, which NetworkModule builds from a Retrofit instance.
 * get resolves the Retrofit provider on each call and passes it to provideXtreamApiService. Unlike
 * the TMDB service factory, this one hands the module an injected Retrofit.
 */
package com.lanrilia.player.core.network.di;

import com.lanrilia.player.core.network.XtreamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideXtreamApiServiceFactory implements Factory<XtreamApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideXtreamApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public XtreamApiService get() {
    // Retrofit is resolved on each call; keeping one service is left to the component's singleton
    // scope, not to this factory.
    return provideXtreamApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideXtreamApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideXtreamApiServiceFactory(retrofitProvider);
  }

  public static XtreamApiService provideXtreamApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideXtreamApiService(retrofit));
  }
}
