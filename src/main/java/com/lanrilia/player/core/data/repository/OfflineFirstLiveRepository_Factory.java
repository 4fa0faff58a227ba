/*
 * Builds OfflineFirstLiveRepository from four providers: the Xtream API service, CategoryDao,
 * LiveStreamDao and EpgDao. get() resolves each provider at the moment it is called and passes the
 * results to the constructor in a fixed order. No repository is cached here; with the Singleton
 * binding in DataModule the outer component calls get() once and reuses the result. The DAOs are
 * requested together, so a failure to supply any one of them aborts construction.
 */
package com.lanrilia.player.core.data.repository;

import com.lanrilia.player.core.database.dao.CategoryDao;
import com.lanrilia.player.core.database.dao.EpgDao;
import com.lanrilia.player.core.database.dao.LiveStreamDao;
import com.lanrilia.player.core.network.XtreamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineFirstLiveRepository_Factory implements Factory<OfflineFirstLiveRepository> {
  /**
   * Each dependency is held as a provider, so nothing is created until get() runs.
   */
  private final Provider<XtreamApiService> apiProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<LiveStreamDao> liveStreamDaoProvider;

  /**
   * EpgDao is the dependency that sets the live repository apart from the VOD and series ones.
   */
  private final Provider<EpgDao> epgDaoProvider;

  public OfflineFirstLiveRepository_Factory(Provider<XtreamApiService> apiProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<LiveStreamDao> liveStreamDaoProvider,
      Provider<EpgDao> epgDaoProvider) {
    this.apiProvider = apiProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.liveStreamDaoProvider = liveStreamDaoProvider;
    this.epgDaoProvider = epgDaoProvider;
  }

  @Override
  public OfflineFirstLiveRepository get() {
    // The provider values are evaluated left to right and must line up with the constructor's
    // order of api, categoryDao, liveStreamDao and epgDao.
    return newInstance(apiProvider.get(), categoryDaoProvider.get(), liveStreamDaoProvider.get(), epgDaoProvider.get());
  }

  public static OfflineFirstLiveRepository_Factory create(Provider<XtreamApiService> apiProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<LiveStreamDao> liveStreamDaoProvider,
      Provider<EpgDao> epgDaoProvider) {
    return new OfflineFirstLiveRepository_Factory(apiProvider, categoryDaoProvider, liveStreamDaoProvider, epgDaoProvider);
  }

  /**
   * Static, so callers holding the four dependencies can build the repository directly.
   */
  public static OfflineFirstLiveRepository newInstance(XtreamApiService api,
      CategoryDao categoryDao, LiveStreamDao liveStreamDao, EpgDao epgDao) {
    return new OfflineFirstLiveRepository(api, categoryDao, liveStreamDao, epgDao);
  }
}
