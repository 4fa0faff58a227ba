/*
 * Dagger factory that obtains the OkHttpClient from NetworkModule, given the AuthInterceptor and
 * the DomainFailoverInterceptor. Both interceptors are resolved on every get and passed to
 * provideOkHttpClient; how they are attached, and in what order, is decided by the module, not
 * here. The Retrofit factory in this package takes an OkHttpClient provider as its only input.
 */
package com.lanrilia.player.core.network.di;

import com.lanrilia.player.core.network.interceptor.AuthInterceptor;
import com.lanrilia.player.core.network.interceptor.DomainFailoverInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DomainFailoverInterceptor> domainFailoverInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DomainFailoverInterceptor> domainFailoverInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.domainFailoverInterceptorProvider = domainFailoverInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // AuthInterceptor is resolved first, then the failover interceptor. Each get call reads both
    // providers again.
    return provideOkHttpClient(authInterceptorProvider.get(), domainFailoverInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DomainFailoverInterceptor> domainFailoverInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider, domainFailoverInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor,
      DomainFailoverInterceptor domainFailoverInterceptor) {
    // A null from the module becomes an exception, so no caller gets a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor, domainFailoverInterceptor));
  }
}
