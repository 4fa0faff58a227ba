/*
 * Dagger factory that builds an AuthUrlBuilder by calling its constructor with a SessionManager, a
 * DomainManager and an app name string. create only stores the three providers, and get reads each
 * one and hands the values to newInstance. Nothing is cached here, so each get call makes a new
 * builder; keeping one per component under the singleton scope is the component's job.
 */
package com.lanrilia.player.core.network;

import com.lanrilia.player.core.datastore.DomainManager;
import com.lanrilia.player.core.datastore.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AuthUrlBuilder_Factory implements Factory<AuthUrlBuilder> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DomainManager> domainManagerProvider;

  private final Provider<String> appNameProvider;

  public AuthUrlBuilder_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<DomainManager> domainManagerProvider, Provider<String> appNameProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.domainManagerProvider = domainManagerProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public AuthUrlBuilder get() {
    // Providers are read in constructor order: session, then domain, then app name. If one throws,
    // no builder is made and the later providers are not read.
    return newInstance(sessionManagerProvider.get(), domainManagerProvider.get(), appNameProvider.get());
  }

  public static AuthUrlBuilder_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<DomainManager> domainManagerProvider, Provider<String> appNameProvider) {
    return new AuthUrlBuilder_Factory(sessionManagerProvider, domainManagerProvider, appNameProvider);
  }

  public static AuthUrlBuilder newInstance(SessionManager sessionManager,
      DomainManager domainManager, String appName) {
    return new AuthUrlBuilder(sessionManager, domainManager, appName);
  }
}
