/*
 * Builds OfflineFirstVodRepository from the Xtream API service, CategoryDao and VodStreamDao.
 * get() resolves each provider when called and hands the results to the constructor in that order.
 * No instance is cached here, and reuse comes from the Singleton binding in DataModule. The shape
 * mirrors the series factory, with VodStreamDao in place of SeriesDao.
 */
package com.lanrilia.player.core.data.repository;

import com.lanrilia.player.core.database.dao.CategoryDao;
import com.lanrilia.player.core.database.dao.VodStreamDao;
import com.lanrilia.player.core.network.XtreamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineFirstVodRepository_Factory implements Factory<OfflineFirstVodRepository> {
  /**
   * Held as providers so dependency creation waits until get() is called.
   */
  private final Provider<XtreamApiService> apiProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<VodStreamDao> vodStreamDaoProvider;

  public OfflineFirstVodRepository_Factory(Provider<XtreamApiService> apiProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<VodStreamDao> vodStreamDaoProvider) {
    this.apiProvider = apiProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.vodStreamDaoProvider = vodStreamDaoProvider;
  }

  @Override
  public OfflineFirstVodRepository get() {
    // The three values must follow the constructor's order of api, categoryDao and vodStreamDao.
    return newInstance(apiProvider.get(), categoryDaoProvider.get(), vodStreamDaoProvider.get());
  }

  public static OfflineFirstVodRepository_Factory create(Provider<XtreamApiService> apiProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<VodStreamDao> vodStreamDaoProvider) {
    return new OfflineFirstVodRepository_Factory(apiProvider, categoryDaoProvider, vodStreamDaoProvider);
  }

  /**
   * Static, so callers that already hold the three dependencies can skip the providers.
   */
  public static OfflineFirstVodRepository newInstance(XtreamApiService api,
      CategoryDao categoryDao, VodStreamDao vodStreamDao) {
    return new OfflineFirstVodRepository(api, categoryDao, vodStreamDao);
  }
}
