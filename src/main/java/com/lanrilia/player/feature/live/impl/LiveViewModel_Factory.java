/*
 * Builds LiveViewModel instances for Dagger/Hilt from providers of LiveRepository, LanriLiaPlayer,
 * AuthUrlBuilder and UserPreferences. The constructor and create() only store the providers. Each
 * get() resolves them and forwards the results to newInstance, which calls the LiveViewModel
 * constructor directly. Callers holding ready dependencies can call newInstance themselves.
 */
package com.lanrilia.player.feature.live.impl;

import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.LiveRepository;
import com.lanrilia.player.core.network.AuthUrlBuilder;
import com.lanrilia.player.core.player.LanriLiaPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveViewModel_Factory implements Factory<LiveViewModel> {
  // The field order here, with the repository first, mirrors LiveViewModel's constructor rather
  // than LivePlayerViewModel_Factory's order. Keep these lists aligned when either changes.
  private final Provider<LiveRepository> liveRepositoryProvider;

  private final Provider<LanriLiaPlayer> playerProvider;

  private final Provider<AuthUrlBuilder> authUrlBuilderProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public LiveViewModel_Factory(Provider<LiveRepository> liveRepositoryProvider,
      Provider<LanriLiaPlayer> playerProvider, Provider<AuthUrlBuilder> authUrlBuilderProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.playerProvider = playerProvider;
    this.authUrlBuilderProvider = authUrlBuilderProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public LiveViewModel get() {
    // Resolves all four providers on every call, so each call returns a distinct LiveViewModel.
    // Dependencies are shared only if their providers are scoped.
    return newInstance(liveRepositoryProvider.get(), playerProvider.get(), authUrlBuilderProvider.get(), userPreferencesProvider.get());
  }

  public static LiveViewModel_Factory create(Provider<LiveRepository> liveRepositoryProvider,
      Provider<LanriLiaPlayer> playerProvider, Provider<AuthUrlBuilder> authUrlBuilderProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new LiveViewModel_Factory(liveRepositoryProvider, playerProvider, authUrlBuilderProvider, userPreferencesProvider);
  }

  public static LiveViewModel newInstance(LiveRepository liveRepository, LanriLiaPlayer player,
      AuthUrlBuilder authUrlBuilder, UserPreferences userPreferences) {
    // Arguments are passed by position, so this order must match LiveViewModel's constructor.
    return new LiveViewModel(liveRepository, player, authUrlBuilder, userPreferences);
  }
}
