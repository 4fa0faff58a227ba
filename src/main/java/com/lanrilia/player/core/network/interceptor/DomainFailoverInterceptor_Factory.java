/*
 * Builds DomainFailoverInterceptor for Dagger. The constructor and create() only keep the two
 * providers. On each get(), the DomainManager is resolved immediately, but the
 * FirebaseConfigManager provider is wrapped so its value is created only when the interceptor
 * first asks for it. Every get() returns a new interceptor holding its own wrapper.
 */
package com.lanrilia.player.core.network.interceptor;

import com.lanrilia.player.core.datastore.DomainManager;
import com.lanrilia.player.core.network.FirebaseConfigManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for DomainFailoverInterceptor; FirebaseConfigManager is handed over as a Lazy.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DomainFailoverInterceptor_Factory implements Factory<DomainFailoverInterceptor> {
  private final Provider<DomainManager> domainManagerProvider;

  private final Provider<FirebaseConfigManager> firebaseConfigManagerProvider;

  public DomainFailoverInterceptor_Factory(Provider<DomainManager> domainManagerProvider,
      Provider<FirebaseConfigManager> firebaseConfigManagerProvider) {
    this.domainManagerProvider = domainManagerProvider;
    this.firebaseConfigManagerProvider = firebaseConfigManagerProvider;
  }

  @Override
  public DomainFailoverInterceptor get() {
    // DoubleCheck.lazy caches the first value it obtains, so repeated calls on one Lazy return the
    // same FirebaseConfigManager. Separate interceptors share that value only if the underlying
    // provider is itself scoped.
    return newInstance(domainManagerProvider.get(), DoubleCheck.lazy(firebaseConfigManagerProvider));
  }

  public static DomainFailoverInterceptor_Factory create(
      Provider<DomainManager> domainManagerProvider,
      Provider<FirebaseConfigManager> firebaseConfigManagerProvider) {
    return new DomainFailoverInterceptor_Factory(domainManagerProvider, firebaseConfigManagerProvider);
  }

  public static DomainFailoverInterceptor newInstance(DomainManager domainManager,
      Lazy<FirebaseConfigManager> firebaseConfigManager) {
    return new DomainFailoverInterceptor(domainManager, firebaseConfigManager);
  }
}
