/*
 * Builds SeriesViewModel instances from three providers: the series repository, user preferences
 * and a SavedStateHandle. Every get() asks each provider once and forwards the results to
 * newInstance, which calls the constructor. It is the only factory of the three in this package
 * that takes a SavedStateHandle, the key-value store that AndroidX lifecycle keeps for each view
 * model so its state can be restored.
 */
package com.lanrilia.player.feature.series.impl;

import androidx.lifecycle.SavedStateHandle;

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
public final class SeriesViewModel_Factory implements Factory<SeriesViewModel> {
  /**
   * Like the other providers, this one is kept rather than resolved, so no repository is obtained
   * until get() runs.
   */
  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Handed to the constructor as savedStateHandle.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SeriesViewModel_Factory(Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SeriesViewModel get() {
    // All three providers are resolved on each call and passed in the constructor's parameter
    // order. The SavedStateHandle is resolved last.
    return newInstance(seriesRepositoryProvider.get(), userPreferencesProvider.get(), savedStateHandleProvider.get());
  }

  public static SeriesViewModel_Factory create(
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Equivalent to calling the constructor. It exists as a static entry point so the factory can
    // be wired without naming the class's constructor.
    return new SeriesViewModel_Factory(seriesRepositoryProvider, userPreferencesProvider, savedStateHandleProvider);
  }

  /**
   * Skips the providers and constructs the view model directly from instances the caller already
   * holds, including its own SavedStateHandle.
   */
  public static SeriesViewModel newInstance(SeriesRepository seriesRepository,
      UserPreferences userPreferences, SavedStateHandle savedStateHandle) {
    return new SeriesViewModel(seriesRepository, userPreferences, savedStateHandle);
  }
}
