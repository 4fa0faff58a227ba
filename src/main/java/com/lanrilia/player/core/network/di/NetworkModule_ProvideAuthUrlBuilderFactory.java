/*
 * Dagger factory that obtains an AuthUrlBuilder from NetworkModule.provideAuthUrlBuilder, using a
 * SessionManager, a DomainManager and the app name String. It takes the same three inputs as
 * AuthUrlBuilder_Factory, but the builder comes from the module method rather than straight from
 * the constructor. create stores the providers, and get resolves them on every call and returns
 * whatever the module builds, after a null check.
 */
package com.lanrilia.player.core.network.di;

import com.lanrilia.player.core.datastore.DomainManager;
import com.lanrilia.player.core.datastore.SessionManager;
import com.lanrilia.player.core.network.AuthUrlBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.lanrilia.player.core.network.di.AppName")
@DaggerGenerated
public final class NetworkModule_ProvideAuthUrlBuilderFactory implements Factory<AuthUrlBuilder> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DomainManager> domainManagerProvider;

  private final Provider<String> appNameProvider;

  public NetworkModule_ProvideAuthUrlBuilderFactory(Provider<SessionManager> sessionManagerProvider,
      Provider<DomainManager> domainManagerProvider, Provider<String> appNameProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.domainManagerProvider = domainManagerProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public AuthUrlBuilder get() {
    // All three providers are read again on each call, in the order session, domain, app name.
    return provideAuthUrlBuilder(sessionManagerProvider.get(), domainManagerProvider.get(), appNameProvider.get());
  }

  public static NetworkModule_ProvideAuthUrlBuilderFactory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<DomainManager> domainManagerProvider, Provider<String> appNameProvider) {
    return new NetworkModule_ProvideAuthUrlBuilderFactory(sessionManagerProvider, domainManagerProvider, appNameProvider);
  }

  public static AuthUrlBuilder provideAuthUrlBuilder(SessionManager sessionManager,
      DomainManager domainManager, String appName) {
    // checkNotNullFromProvides throws if the module returns null, rather than letting a null
    // builder into the graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthUrlBuilder(sessionManager, domainManager, appName));
  }
}
