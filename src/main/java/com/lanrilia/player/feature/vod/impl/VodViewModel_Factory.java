/*
 * Builds VodViewModel instances for Dagger from three providers: the repository, user preferences
 * and a SavedStateHandle. The providers are only stored at construction. Each get() resolves them
 * in argument order and forwards them to newInstance, which calls the view model constructor.
 * Unlike the other view model factories here, its metadata records no qualifier.
 */
package com.lanrilia.player.feature.vod.impl;

import androidx.lifecycle.SavedStateHandle;

import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.VodRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VodViewModel_Factory implements Factory<VodViewModel> {
  private final Provider<VodRepository> vodRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VodViewModel_Factory(Provider<VodRepository> vodRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VodViewModel get() {
    // Every call builds a new view model and pulls the SavedStateHandle from its provider at that
    // moment; the factory itself keeps none.
    return newInstance(vodRepositoryProvider.get(), userPreferencesProvider.get(), savedStateHandleProvider.get());
  }

  public static VodViewModel_Factory create(Provider<VodRepository> vodRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VodViewModel_Factory(vodRepositoryProvider, userPreferencesProvider, savedStateHandleProvider);
  }

  /**
   * Arguments go to the constructor by position, so this parameter order must track the view model
   * constructor.
   */
  public static VodViewModel newInstance(VodRepository vodRepository,
      UserPreferences userPreferences, SavedStateHandle savedStateHandle) {
    return new VodViewModel(vodRepository, userPreferences, savedStateHandle);
  }
}
