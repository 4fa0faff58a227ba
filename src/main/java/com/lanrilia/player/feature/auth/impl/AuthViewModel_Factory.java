/*
 * Builds AuthViewModel for Dagger from five providers: a use case, device id manager, session
 * manager, user preferences, and a String carrying the LoadBalancingKey qualifier. The constructor
 * and create() only store the providers. get() resolves all five in declaration order and passes
 * them positionally to newInstance, which calls the AuthViewModel constructor. Because no scope is
 * recorded, each get() yields a separate view model.
 */
package com.lanrilia.player.feature.auth.impl;

import com.lanrilia.player.core.datastore.DeviceIdManager;
import com.lanrilia.player.core.datastore.SessionManager;
import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.usecase.AuthenticateUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.lanrilia.player.core.network.di.LoadBalancingKey")
@DaggerGenerated
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthenticateUseCase> authenticateUseCaseProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Because of the LoadBalancingKey qualifier, this String comes from that qualified binding, not
   * from any plain String in the graph.
   */
  private final Provider<String> loadBalancingKeyProvider;

  public AuthViewModel_Factory(Provider<AuthenticateUseCase> authenticateUseCaseProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<String> loadBalancingKeyProvider) {
    this.authenticateUseCaseProvider = authenticateUseCaseProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loadBalancingKeyProvider = loadBalancingKeyProvider;
  }

  @Override
  public AuthViewModel get() {
    // All five providers are queried on every call. A view model created later therefore receives
    // whatever each binding supplies at that moment, including a different lbKey if its binding is
    // unscoped.
    return newInstance(authenticateUseCaseProvider.get(), deviceIdManagerProvider.get(), sessionManagerProvider.get(), userPreferencesProvider.get(), loadBalancingKeyProvider.get());
  }

  public static AuthViewModel_Factory create(
      Provider<AuthenticateUseCase> authenticateUseCaseProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<String> loadBalancingKeyProvider) {
    return new AuthViewModel_Factory(authenticateUseCaseProvider, deviceIdManagerProvider, sessionManagerProvider, userPreferencesProvider, loadBalancingKeyProvider);
  }

  public static AuthViewModel newInstance(AuthenticateUseCase authenticateUseCase,
      DeviceIdManager deviceIdManager, SessionManager sessionManager,
      UserPreferences userPreferences, String lbKey) {
    return new AuthViewModel(authenticateUseCase, deviceIdManager, sessionManager, userPreferences, lbKey);
  }
}
