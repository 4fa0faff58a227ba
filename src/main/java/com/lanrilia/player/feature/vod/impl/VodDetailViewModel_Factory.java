/*
 * Builds VodDetailViewModel instances for Dagger from four injected providers. The constructor and
 * the static create only store the providers, so nothing is resolved until get() runs. Each get()
 * pulls a value from every provider in argument order and hands the values to newInstance, which
 * calls the view model constructor. Callers that already hold the dependencies can call
 * newInstance directly and skip the providers.
 */
package com.lanrilia.player.feature.vod.impl;

import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.VodRepository;
import com.lanrilia.player.core.network.FirebaseConfigManager;
import com.lanrilia.player.core.network.TmdbApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VodDetailViewModel_Factory implements Factory<VodDetailViewModel> {
  private final Provider<VodRepository> vodRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<TmdbApiService> tmdbApiServiceProvider;

  private final Provider<FirebaseConfigManager> firebaseConfigManagerProvider;

  public VodDetailViewModel_Factory(Provider<VodRepository> vodRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<TmdbApiService> tmdbApiServiceProvider,
      Provider<FirebaseConfigManager> firebaseConfigManagerProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.tmdbApiServiceProvider = tmdbApiServiceProvider;
    this.firebaseConfigManagerProvider = firebaseConfigManagerProvider;
  }

  @Override
  public VodDetailViewModel get() {
    // Each call constructs a new view model, but whether the dependencies themselves are shared
    // depends on how their providers are bound; if any provider throws, no view model is built.
    return newInstance(vodRepositoryProvider.get(), userPreferencesProvider.get(), tmdbApiServiceProvider.get(), firebaseConfigManagerProvider.get());
  }

  public static VodDetailViewModel_Factory create(
      Provider<VodRepository> vodRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<TmdbApiService> tmdbApiServiceProvider,
      Provider<FirebaseConfigManager> firebaseConfigManagerProvider) {
    return new VodDetailViewModel_Factory(vodRepositoryProvider, userPreferencesProvider, tmdbApiServiceProvider, firebaseConfigManagerProvider);
  }

  /**
   * Takes already-resolved dependencies in the same order as the view model constructor, so
   * reordering one side means reordering the other, because arguments are forwarded by position.
   */
  public static VodDetailViewModel newInstance(VodRepository vodRepository,
      UserPreferences userPreferences, TmdbApiService tmdbApiService,
      FirebaseConfigManager firebaseConfigManager) {
    return new VodDetailViewModel(vodRepository, userPreferences, tmdbApiService, firebaseConfigManager);
  }
}
