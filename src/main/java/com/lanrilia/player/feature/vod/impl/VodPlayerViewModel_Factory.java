/*
 * Builds VodPlayerViewModel instances for Dagger from five injected providers: the player, the URL
 * builder, user preferences, the repository and an Android Context. The constructor and create()
 * only store the providers. Each get() resolves all five in argument order and passes them to
 * newInstance, which calls the view model constructor. The class's qualifier metadata records the
 * ApplicationContext qualifier among its inputs.
 */
package com.lanrilia.player.feature.vod.impl;

import android.content.Context;

import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.VodRepository;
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
public final class VodPlayerViewModel_Factory implements Factory<VodPlayerViewModel> {
  private final Provider<LanriLiaPlayer> playerProvider;

  private final Provider<AuthUrlBuilder> authUrlBuilderProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<VodRepository> vodRepositoryProvider;

  /**
   * The only Context input, matching the ApplicationContext qualifier recorded in the class
   * metadata.
   */
  private final Provider<Context> contextProvider;

  public VodPlayerViewModel_Factory(Provider<LanriLiaPlayer> playerProvider,
      Provider<AuthUrlBuilder> authUrlBuilderProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<VodRepository> vodRepositoryProvider, Provider<Context> contextProvider) {
    this.playerProvider = playerProvider;
    this.authUrlBuilderProvider = authUrlBuilderProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.vodRepositoryProvider = vodRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VodPlayerViewModel get() {
    // Builds a new VodPlayerViewModel on each call; if any provider throws, no view model is built
    // and the exception propagates.
    return newInstance(playerProvider.get(), authUrlBuilderProvider.get(), userPreferencesProvider.get(), vodRepositoryProvider.get(), contextProvider.get());
  }

  public static VodPlayerViewModel_Factory create(Provider<LanriLiaPlayer> playerProvider,
      Provider<AuthUrlBuilder> authUrlBuilderProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<VodRepository> vodRepositoryProvider, Provider<Context> contextProvider) {
    return new VodPlayerViewModel_Factory(playerProvider, authUrlBuilderProvider, userPreferencesProvider, vodRepositoryProvider, contextProvider);
  }

  /**
   * Parameter order must match the view model constructor exactly, since the arguments are
   * forwarded by position.
   */
  public static VodPlayerViewModel newInstance(LanriLiaPlayer player, AuthUrlBuilder authUrlBuilder,
      UserPreferences userPreferences, VodRepository vodRepository, Context context) {
    return new VodPlayerViewModel(player, authUrlBuilder, userPreferences, vodRepository, context);
  }
}
