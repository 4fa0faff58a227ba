/*
 * Dagger factory that obtains a DomainFailoverInterceptor from NetworkModule, given a
 * DomainManager and a deferred FirebaseConfigManager. Unlike the DomainManager, the config manager
 * is not resolved in get: its provider is wrapped in a Lazy, so building the interceptor does not
 * build the config manager. The config manager is built only when the interceptor first calls
 * Lazy.get.
 */
package com.lanrilia.player.core.network.di;

import com.lanrilia.player.core.datastore.DomainManager;
import com.lanrilia.player.core.network.FirebaseConfigManager;
import com.lanrilia.player.core.network.interceptor.DomainFailoverInterceptor;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideDomainFailoverInterceptorFactory implements Factory<DomainFailoverInterceptor> {
  private final Provider<DomainManager> domainManagerProvider;

  private final Provider<FirebaseConfigManager> firebaseConfigManagerProvider;

  public NetworkModule_ProvideDomainFailoverInterceptorFactory(
      Provider<DomainManager> domainManagerProvider,
      Provider<FirebaseConfigManager> firebaseConfigManagerProvider) {
    this.domainManagerProvider = domainManagerProvider;
    this.firebaseConfigManagerProvider = firebaseConfigManagerProvider;
  }

  @Override
  public DomainFailoverInterceptor get() {
    // DoubleCheck.lazy calls the provider at most once and returns that same instance on later
    // Lazy.get calls, locking so that concurrent first calls still see one value. A fresh Lazy is
    // made on each get here.
    return provideDomainFailoverInterceptor(domainManagerProvider.get(), DoubleCheck.lazy(firebaseConfigManagerProvider));
  }

  public static NetworkModule_ProvideDomainFailoverInterceptorFactory create(
      Provider<DomainManager> domainManagerProvider,
      Provider<FirebaseConfigManager> firebaseConfigManagerProvider) {
    return new NetworkModule_ProvideDomainFailoverInterceptorFactory(domainManagerProvider, firebaseConfigManagerProvider);
  }

  /**
   * The static entry point lets a caller pass its own Lazy instead of going through the providers.
   */
  public static DomainFailoverInterceptor provideDomainFailoverInterceptor(
      DomainManager domainManager,
      Lazy<FirebaseConfigManager> firebaseConfigManagerLazy) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDomainFailoverInterceptor(domainManager, firebaseConfigManagerLazy));
  }
}
