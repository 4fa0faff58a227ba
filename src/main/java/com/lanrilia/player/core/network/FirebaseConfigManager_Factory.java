/*
 * Dagger factory that builds a FirebaseConfigManager straight from its constructor, using a
 * DomainManager and UserPreferences. get resolves both providers on every call and passes them to
 * newInstance, so this class holds no instance of its own. The singleton scope is applied by
 * whatever component wraps it.
 */
package com.lanrilia.player.core.network;

import com.lanrilia.player.core.datastore.DomainManager;
import com.lanrilia.player.core.datastore.UserPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebaseConfigManager_Factory implements Factory<FirebaseConfigManager> {
  private final Provider<DomainManager> domainManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public FirebaseConfigManager_Factory(Provider<DomainManager> domainManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.domainManagerProvider = domainManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FirebaseConfigManager get() {
    // DomainManager is resolved before UserPreferences. newInstance is static, so a caller already
    // holding both objects can build one without any providers.
    return newInstance(domainManagerProvider.get(), userPreferencesProvider.get());
  }

  public static FirebaseConfigManager_Factory create(
      Provider<DomainManager> domainManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new FirebaseConfigManager_Factory(domainManagerProvider, userPreferencesProvider);
  }

  public static FirebaseConfigManager newInstance(DomainManager domainManager,
      UserPreferences userPreferences) {
    return new FirebaseConfigManager(domainManager, userPreferences);
  }
}
