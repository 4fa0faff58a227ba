/*
 * Builds SeriesDetailViewModel instances from two providers, one for the series repository and one
 * for user preferences, which the constructor stores. Each get() pulls an instance from both
 * providers and passes them to newInstance, which calls the view model's constructor. create() is
 * the static way to wire the factory, and newInstance serves callers that already hold both
 * dependencies.
 */
package com.lanrilia.player.feature.series.impl;

import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SeriesDetailViewModel_Factory implements Factory<SeriesDetailViewModel> {
  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SeriesDetailViewModel_Factory(Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SeriesDetailViewModel get() {
    // The providers are asked on every call, in constructor-parameter order, so whether two view
    // models share a repository depends on how that binding is scoped, not on this factory.
    return newInstance(seriesRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static SeriesDetailViewModel_Factory create(
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SeriesDetailViewModel_Factory(seriesRepositoryProvider, userPreferencesProvider);
  }

  public static SeriesDetailViewModel newInstance(SeriesRepository seriesRepository,
      UserPreferences userPreferences) {
    return new SeriesDetailViewModel(seriesRepository, userPreferences);
  }
}
