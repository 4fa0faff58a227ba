/*
 * Builds LivePlayerViewModel instances for Dagger/Hilt from providers of LanriLiaPlayer,
 * AuthUrlBuilder, LiveRepository and UserPreferences. The providers stay unresolved until get(),
 * which fetches each one and hands them to newInstance. newInstance is the single place that calls
 * the view model's constructor. create() is the static wiring entry point.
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
public final class LivePlayerViewModel_Factory implements Factory<LivePlayerViewModel> {
  // get() asks this provider again on each call, so whether successive view models share one
  // LanriLiaPlayer depends on the provider's scoping.
  private final Provider<LanriLiaPlayer> playerProvider;

  private final Provider<AuthUrlBuilder> authUrlBuilderProvider;

  private final Provider<LiveRepository> liveRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public LivePlayerViewModel_Factory(Provider<LanriLiaPlayer> playerProvider,
      Provider<AuthUrlBuilder> authUrlBuilderProvider,
      Provider<LiveRepository> liveRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.playerProvider = playerProvider;
    this.authUrlBuilderProvider = authUrlBuilderProvider;
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public LivePlayerViewModel get() {
    // Every call resolves all four providers and returns a new view model. An exception from any
    // provider propagates before construction.
    return newInstance(playerProvider.get(), authUrlBuilderProvider.get(), liveRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static LivePlayerViewModel_Factory create(Provider<LanriLiaPlayer> playerProvider,
      Provider<AuthUrlBuilder> authUrlBuilderProvider,
      Provider<LiveRepository> liveRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new LivePlayerViewModel_Factory(playerProvider, authUrlBuilderProvider, liveRepositoryProvider, userPreferencesProvider);
  }

  public static LivePlayerViewModel newInstance(LanriLiaPlayer player,
      AuthUrlBuilder authUrlBuilder, LiveRepository liveRepository,
      UserPreferences userPreferences) {
    // Arguments are passed by position and must match LivePlayerViewModel's constructor, with the
    // player first. This order differs from the one LiveViewModel_Factory uses.
    return new LivePlayerViewModel(player, authUrlBuilder, liveRepository, userPreferences);
  }
}
