/*
 * Builds AuthInterceptor instances for Dagger. The constructor and create() only store the two
 * providers. Each get() resolves a SessionManager and a String and passes them, in that order, to
 * newInstance, which calls the constructor. As a result, nothing is resolved until get() runs, and
 * every call yields a new interceptor.
 */
package com.lanrilia.player.core.network.interceptor;

import com.lanrilia.player.core.datastore.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The String binding is unqualified, so whatever plain String the graph supplies becomes the
   * appName argument.
   */
  private final Provider<String> appNameProvider;

  public AuthInterceptor_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<String> appNameProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(sessionManagerProvider.get(), appNameProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<String> appNameProvider) {
    return new AuthInterceptor_Factory(sessionManagerProvider, appNameProvider);
  }

  public static AuthInterceptor newInstance(SessionManager sessionManager, String appName) {
    return new AuthInterceptor(sessionManager, appName);
  }
}
