/*
 * Creates SeriesPlayerViewModel instances from five providers: the player, an AuthUrlBuilder, the
 * series repository, user preferences and the application Context. The constructor only stores the
 * providers. Each get() resolves all five and forwards them to newInstance, which calls the view
 * model's constructor in that same order. The ApplicationContext qualifier metadata marks the
 * Context binding as the application-wide context rather than the context of a single screen.
 */
package com.lanrilia.player.feature.series.impl;

import android.content.Context;

import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.SeriesRepository;
import com.lanrilia.player.core.network.AuthUrlBuilder;
import com.lanrilia.player.core.player.LanriLiaPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SeriesPlayerViewModel_Factory implements Factory<SeriesPlayerViewModel> {
  private final Provider<LanriLiaPlayer> playerProvider;

  private final Provider<AuthUrlBuilder> authUrlBuilderProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Qualified as the application context, so the Context the view model receives is tied to the
   * application, not to any Activity.
   */
  private final Provider<Context> contextProvider;

  public SeriesPlayerViewModel_Factory(Provider<LanriLiaPlayer> playerProvider,
      Provider<AuthUrlBuilder> authUrlBuilderProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    this.playerProvider = playerProvider;
    this.authUrlBuilderProvider = authUrlBuilderProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SeriesPlayerViewModel get() {
    // The argument order must match newInstance's parameters. The providers run left to right, so
    // if one throws, the providers after it are never called.
    return newInstance(playerProvider.get(), authUrlBuilderProvider.get(), seriesRepositoryProvider.get(), userPreferencesProvider.get(), contextProvider.get());
  }

  public static SeriesPlayerViewModel_Factory create(Provider<LanriLiaPlayer> playerProvider,
      Provider<AuthUrlBuilder> authUrlBuilderProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider) {
    return new SeriesPlayerViewModel_Factory(playerProvider, authUrlBuilderProvider, seriesRepositoryProvider, userPreferencesProvider, contextProvider);
  }

  /**
   * Builds the view model straight from ready instances, without the providers, when a caller
   * already holds all five dependencies.
   */
  public static SeriesPlayerViewModel newInstance(LanriLiaPlayer player,
      AuthUrlBuilder authUrlBuilder, SeriesRepository seriesRepository,
      UserPreferences userPreferences, Context appContext) {
    return new SeriesPlayerViewModel(player, authUrlBuilder, seriesRepository, userPreferences, appContext);
  }
}
