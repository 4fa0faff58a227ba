/*
 * Dagger factory that obtains an AuthInterceptor from NetworkModule, feeding it the SessionManager
 * and the app name String. get resolves both providers on each call and passes them through the
 * static provideAuthInterceptor, which also lets other code supply the two values directly. No
 * interceptor is kept here; holding one per component comes from the singleton scope.
 */
package com.lanrilia.player.core.network.di;

import com.lanrilia.player.core.datastore.SessionManager;
import com.lanrilia.player.core.network.interceptor.AuthInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.lanrilia.player.core.network.di.AppName")
@DaggerGenerated
public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<String> appNameProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(
      Provider<SessionManager> sessionManagerProvider, Provider<String> appNameProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public AuthInterceptor get() {
    // SessionManager is resolved first. A throwing provider stops the call before NetworkModule
    // runs.
    return provideAuthInterceptor(sessionManagerProvider.get(), appNameProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      Provider<SessionManager> sessionManagerProvider, Provider<String> appNameProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(sessionManagerProvider, appNameProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(SessionManager sessionManager,
      String appName) {
    // A null from the module becomes an exception here, so no caller receives a null interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(sessionManager, appName));
  }
}
