/*
 * Builds OfflineFirstAuthRepository from three providers: the Xtream API service, the session
 * manager and an application-name string. get() resolves all three at call time and passes them to
 * the constructor in that fixed order. The factory holds no repository, so a new one is created on
 * each get() unless the Singleton binding in DataModule caches it.
 */
package com.lanrilia.player.core.data.repository;

import com.lanrilia.player.core.datastore.SessionManager;
import com.lanrilia.player.core.network.XtreamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The AppName qualifier means the String comes only from the binding marked AppName; an
 * unqualified String binding would not satisfy it.
 */
@ScopeMetadata
@QualifierMetadata("com.lanrilia.player.core.network.di.AppName")
@DaggerGenerated
public final class OfflineFirstAuthRepository_Factory implements Factory<OfflineFirstAuthRepository> {
  private final Provider<XtreamApiService> apiProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Backed by the AppName-qualified binding, and resolved only when a repository is built.
   */
  private final Provider<String> appNameProvider;

  public OfflineFirstAuthRepository_Factory(Provider<XtreamApiService> apiProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<String> appNameProvider) {
    this.apiProvider = apiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public OfflineFirstAuthRepository get() {
    // Arguments must match the constructor order of api, sessionManager and appName; swapping
    // providers would not type-check except between same-typed parameters.
    return newInstance(apiProvider.get(), sessionManagerProvider.get(), appNameProvider.get());
  }

  public static OfflineFirstAuthRepository_Factory create(Provider<XtreamApiService> apiProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<String> appNameProvider) {
    return new OfflineFirstAuthRepository_Factory(apiProvider, sessionManagerProvider, appNameProvider);
  }

  /**
   * Static entry point that lets callers with ready-made dependencies build the repository without
   * providers.
   */
  public static OfflineFirstAuthRepository newInstance(XtreamApiService api,
      SessionManager sessionManager, String appName) {
    return new OfflineFirstAuthRepository(api, sessionManager, appName);
  }
}
