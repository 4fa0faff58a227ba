/*
 * Builds OfflineFirstSeriesRepository from the Xtream API service, CategoryDao and SeriesDao.
 * get() resolves the three providers at call time and passes the results to the constructor in
 * that order. The factory keeps no repository, and sharing comes from the Singleton binding in
 * DataModule. CategoryDao is also consumed by the VOD and live repositories, so its own binding
 * decides whether they share one DAO.
 */
package com.lanrilia.player.core.data.repository;

import com.lanrilia.player.core.database.dao.CategoryDao;
import com.lanrilia.player.core.database.dao.SeriesDao;
import com.lanrilia.player.core.network.XtreamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineFirstSeriesRepository_Factory implements Factory<OfflineFirstSeriesRepository> {
  /**
   * Providers delay creating the API service and DAOs until a repository is requested.
   */
  private final Provider<XtreamApiService> apiProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<SeriesDao> seriesDaoProvider;

  public OfflineFirstSeriesRepository_Factory(Provider<XtreamApiService> apiProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<SeriesDao> seriesDaoProvider) {
    this.apiProvider = apiProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.seriesDaoProvider = seriesDaoProvider;
  }

  @Override
  public OfflineFirstSeriesRepository get() {
    // Argument order must match the constructor: api, then categoryDao, then seriesDao.
    return newInstance(apiProvider.get(), categoryDaoProvider.get(), seriesDaoProvider.get());
  }

  public static OfflineFirstSeriesRepository_Factory create(Provider<XtreamApiService> apiProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<SeriesDao> seriesDaoProvider) {
    return new OfflineFirstSeriesRepository_Factory(apiProvider, categoryDaoProvider, seriesDaoProvider);
  }

  /**
   * Static path for building the repository from dependencies already at hand.
   */
  public static OfflineFirstSeriesRepository newInstance(XtreamApiService api,
      CategoryDao categoryDao, SeriesDao seriesDao) {
    return new OfflineFirstSeriesRepository(api, categoryDao, seriesDao);
  }
}
