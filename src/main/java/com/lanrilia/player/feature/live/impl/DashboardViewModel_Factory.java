/*
 * Builds DashboardViewModel instances for Dagger/Hilt from seven providers: the live, VOD and
 * series repositories, the SessionManager, DeviceIdManager and UserPreferences stores, and
 * SyncDataUseCase. The constructor only stores the providers and does not touch them. get()
 * resolves each provider and passes the results in a fixed order to newInstance, which is the one
 * place that calls the view model's constructor. create() is the static entry point for wiring the
 * factory. newInstance() also lets callers that already hold the dependencies build a view model
 * without providers.
 */
package com.lanrilia.player.feature.live.impl;

import com.lanrilia.player.core.datastore.DeviceIdManager;
import com.lanrilia.player.core.datastore.SessionManager;
import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.LiveRepository;
import com.lanrilia.player.core.domain.repository.SeriesRepository;
import com.lanrilia.player.core.domain.repository.VodRepository;
import com.lanrilia.player.core.domain.usecase.SyncDataUseCase;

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
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  // Each provider field is final and is read only in get(). Whether repeated get() calls receive
  // the same repository or a fresh one depends on how that provider is scoped, not on this class.
  private final Provider<LiveRepository> liveRepositoryProvider;

  private final Provider<VodRepository> vodRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SyncDataUseCase> syncDataUseCaseProvider;

  public DashboardViewModel_Factory(Provider<LiveRepository> liveRepositoryProvider,
      Provider<VodRepository> vodRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SyncDataUseCase> syncDataUseCaseProvider) {
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.vodRepositoryProvider = vodRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.syncDataUseCaseProvider = syncDataUseCaseProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Resolves all seven providers on every call, left to right, so each call yields a new
    // DashboardViewModel. If any provider throws, no view model is built.
    return newInstance(liveRepositoryProvider.get(), vodRepositoryProvider.get(), seriesRepositoryProvider.get(), sessionManagerProvider.get(), deviceIdManagerProvider.get(), userPreferencesProvider.get(), syncDataUseCaseProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<LiveRepository> liveRepositoryProvider,
      Provider<VodRepository> vodRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SyncDataUseCase> syncDataUseCaseProvider) {
    return new DashboardViewModel_Factory(liveRepositoryProvider, vodRepositoryProvider, seriesRepositoryProvider, sessionManagerProvider, deviceIdManagerProvider, userPreferencesProvider, syncDataUseCaseProvider);
  }

  public static DashboardViewModel newInstance(LiveRepository liveRepository,
      VodRepository vodRepository, SeriesRepository seriesRepository,
      SessionManager sessionManager, DeviceIdManager deviceIdManager,
      UserPreferences userPreferences, SyncDataUseCase syncDataUseCase) {
    // Arguments are passed by position, so this order must follow the DashboardViewModel
    // constructor's parameter list whenever a dependency is added or reordered.
    return new DashboardViewModel(liveRepository, vodRepository, seriesRepository, sessionManager, deviceIdManager, userPreferences, syncDataUseCase);
  }
}
