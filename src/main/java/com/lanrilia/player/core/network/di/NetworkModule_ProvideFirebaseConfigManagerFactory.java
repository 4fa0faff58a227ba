/*
 * Dagger factory that obtains a FirebaseConfigManager from
 * NetworkModule.provideFirebaseConfigManager, given a DomainManager and UserPreferences. It takes
 * the same inputs as FirebaseConfigManager_Factory, but construction goes through the module
 * method. get resolves both providers each time and returns the module's result after a null
 * check. No instance is held here, so the singleton scope depends on the wrapping component.
 */
package com.lanrilia.player.core.network.di;

import com.lanrilia.player.core.datastore.DomainManager;
import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.network.FirebaseConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideFirebaseConfigManagerFactory implements Factory<FirebaseConfigManager> {
  private final Provider<DomainManager> domainManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public NetworkModule_ProvideFirebaseConfigManagerFactory(
      Provider<DomainManager> domainManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.domainManagerProvider = domainManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FirebaseConfigManager get() {
    // DomainManager is resolved before UserPreferences. If either provider throws, the module is
    // never called.
    return provideFirebaseConfigManager(domainManagerProvider.get(), userPreferencesProvider.get());
  }

  public static NetworkModule_ProvideFirebaseConfigManagerFactory create(
      Provider<DomainManager> domainManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new NetworkModule_ProvideFirebaseConfigManagerFactory(domainManagerProvider, userPreferencesProvider);
  }

  public static FirebaseConfigManager provideFirebaseConfigManager(DomainManager domainManager,
      UserPreferences userPreferences) {
    // A null from the module is turned into an exception here rather than handed on as a config
    // manager.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFirebaseConfigManager(domainManager, userPreferences));
  }
}
