/*
 * Builds DefaultFavoriteRepository from a FavoriteDao. get() resolves the DAO provider at call
 * time and passes the DAO to the constructor. Whether DAOs are shared therefore depends on the
 * DAO's own binding, and the repository's Singleton scope in DataModule controls how often this
 * factory runs.
 */
package com.lanrilia.player.core.data.repository;

import com.lanrilia.player.core.database.dao.FavoriteDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFavoriteRepository_Factory implements Factory<DefaultFavoriteRepository> {
  /**
   * Held as a provider, not a DAO, so the DAO is obtained only when a repository is actually
   * built.
   */
  private final Provider<FavoriteDao> favoriteDaoProvider;

  public DefaultFavoriteRepository_Factory(Provider<FavoriteDao> favoriteDaoProvider) {
    this.favoriteDaoProvider = favoriteDaoProvider;
  }

  @Override
  public DefaultFavoriteRepository get() {
    return newInstance(favoriteDaoProvider.get());
  }

  public static DefaultFavoriteRepository_Factory create(
      Provider<FavoriteDao> favoriteDaoProvider) {
    return new DefaultFavoriteRepository_Factory(favoriteDaoProvider);
  }

  /**
   * Static, so other wiring code can build the repository directly from an existing DAO without
   * going through a provider.
   */
  public static DefaultFavoriteRepository newInstance(FavoriteDao favoriteDao) {
    return new DefaultFavoriteRepository(favoriteDao);
  }
}
