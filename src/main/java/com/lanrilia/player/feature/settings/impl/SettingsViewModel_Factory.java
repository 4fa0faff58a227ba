/*
 * Assembles SettingsViewModel from fifteen dependencies. These are four repositories (auth, live,
 * VOD and series), three datastore classes (session, device ID and user preferences), a sync use
 * case, six database DAOs and a Firebase config manager. The constructor only stores their
 * providers. Nothing is resolved until get(), which asks every provider once and forwards the
 * results to newInstance, and that in turn calls the SettingsViewModel constructor. All four
 * signatures in this class list the dependencies in the same order. All fifteen types are
 * distinct, so arguments passed out of order fail to compile rather than landing in the wrong
 * slot.
 */
package com.lanrilia.player.feature.settings.impl;

import com.lanrilia.player.core.database.dao.CategoryDao;
import com.lanrilia.player.core.database.dao.EpgDao;
import com.lanrilia.player.core.database.dao.FavoriteDao;
import com.lanrilia.player.core.database.dao.LiveStreamDao;
import com.lanrilia.player.core.database.dao.SeriesDao;
import com.lanrilia.player.core.database.dao.VodStreamDao;
import com.lanrilia.player.core.datastore.DeviceIdManager;
import com.lanrilia.player.core.datastore.SessionManager;
import com.lanrilia.player.core.datastore.UserPreferences;
import com.lanrilia.player.core.domain.repository.AuthRepository;
import com.lanrilia.player.core.domain.repository.LiveRepository;
import com.lanrilia.player.core.domain.repository.SeriesRepository;
import com.lanrilia.player.core.domain.repository.VodRepository;
import com.lanrilia.player.core.domain.usecase.SyncDataUseCase;
import com.lanrilia.player.core.network.FirebaseConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The fields mirror the constructor parameters one for one. Each holds a Provider rather than an
   * instance, so the dependency behind it is produced only when get() runs.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The sync use case sits between the datastore classes and the repositories in every parameter
   * list of this class. Moving it means changing all four signatures together.
   */
  private final Provider<SyncDataUseCase> syncDataUseCaseProvider;

  private final Provider<LiveRepository> liveRepositoryProvider;

  private final Provider<VodRepository> vodRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  /**
   * The six DAO providers give the view model direct access to the database alongside the
   * repositories. They keep the same order in every signature here.
   */
  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<LiveStreamDao> liveStreamDaoProvider;

  private final Provider<VodStreamDao> vodStreamDaoProvider;

  private final Provider<SeriesDao> seriesDaoProvider;

  private final Provider<EpgDao> epgDaoProvider;

  private final Provider<FavoriteDao> favoriteDaoProvider;

  /**
   * This is the last parameter everywhere in the class. Adding a dependency means extending the
   * constructor, create(), get() and newInstance() together.
   */
  private final Provider<FirebaseConfigManager> firebaseConfigManagerProvider;

  /**
   * Only assigns fields. No dependency is created or checked here, so a binding that fails shows
   * up later, when get() is called.
   */
  public SettingsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SyncDataUseCase> syncDataUseCaseProvider,
      Provider<LiveRepository> liveRepositoryProvider, Provider<VodRepository> vodRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<LiveStreamDao> liveStreamDaoProvider,
      Provider<VodStreamDao> vodStreamDaoProvider, Provider<SeriesDao> seriesDaoProvider,
      Provider<EpgDao> epgDaoProvider, Provider<FavoriteDao> favoriteDaoProvider,
      Provider<FirebaseConfigManager> firebaseConfigManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.syncDataUseCaseProvider = syncDataUseCaseProvider;
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.vodRepositoryProvider = vodRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.liveStreamDaoProvider = liveStreamDaoProvider;
    this.vodStreamDaoProvider = vodStreamDaoProvider;
    this.seriesDaoProvider = seriesDaoProvider;
    this.epgDaoProvider = epgDaoProvider;
    this.favoriteDaoProvider = favoriteDaoProvider;
    this.firebaseConfigManagerProvider = firebaseConfigManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Calls all fifteen providers from left to right on each invocation. If one of them throws,
    // the later providers are never reached and no view model is built.
    return newInstance(authRepositoryProvider.get(), sessionManagerProvider.get(), deviceIdManagerProvider.get(), userPreferencesProvider.get(), syncDataUseCaseProvider.get(), liveRepositoryProvider.get(), vodRepositoryProvider.get(), seriesRepositoryProvider.get(), categoryDaoProvider.get(), liveStreamDaoProvider.get(), vodStreamDaoProvider.get(), seriesDaoProvider.get(), epgDaoProvider.get(), favoriteDaoProvider.get(), firebaseConfigManagerProvider.get());
  }

  /**
   * A static wrapper around the constructor that takes the same fifteen providers in the same
   * order and behaves the same way.
   */
  public static SettingsViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SyncDataUseCase> syncDataUseCaseProvider,
      Provider<LiveRepository> liveRepositoryProvider, Provider<VodRepository> vodRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<LiveStreamDao> liveStreamDaoProvider,
      Provider<VodStreamDao> vodStreamDaoProvider, Provider<SeriesDao> seriesDaoProvider,
      Provider<EpgDao> epgDaoProvider, Provider<FavoriteDao> favoriteDaoProvider,
      Provider<FirebaseConfigManager> firebaseConfigManagerProvider) {
    return new SettingsViewModel_Factory(authRepositoryProvider, sessionManagerProvider, deviceIdManagerProvider, userPreferencesProvider, syncDataUseCaseProvider, liveRepositoryProvider, vodRepositoryProvider, seriesRepositoryProvider, categoryDaoProvider, liveStreamDaoProvider, vodStreamDaoProvider, seriesDaoProvider, epgDaoProvider, favoriteDaoProvider, firebaseConfigManagerProvider);
  }

  /**
   * Skips the providers entirely. Callers pass ready instances, which go straight to the
   * SettingsViewModel constructor in the identical order.
   */
  public static SettingsViewModel newInstance(AuthRepository authRepository,
      SessionManager sessionManager, DeviceIdManager deviceIdManager,
      UserPreferences userPreferences, SyncDataUseCase syncDataUseCase,
      LiveRepository liveRepository, VodRepository vodRepository,
      SeriesRepository seriesRepository, CategoryDao categoryDao, LiveStreamDao liveStreamDao,
      VodStreamDao vodStreamDao, SeriesDao seriesDao, EpgDao epgDao, FavoriteDao favoriteDao,
      FirebaseConfigManager firebaseConfigManager) {
    return new SettingsViewModel(authRepository, sessionManager, deviceIdManager, userPreferences, syncDataUseCase, liveRepository, vodRepository, seriesRepository, categoryDao, liveStreamDao, vodStreamDao, seriesDao, epgDao, favoriteDao, firebaseConfigManager);
  }
}
