/*
 * Tells Hilt which concrete class serves each domain repository interface. OfflineFirst classes
 * handle auth, VOD, series and live, and DefaultFavoriteRepository handles favorites. Every
 * binding is Singleton in the application component, so all consumers share one repository of each
 * kind and whatever state it holds.
 */
package com.lanrilia.player.core.data.di;

import com.lanrilia.player.core.data.repository.DefaultFavoriteRepository;
import com.lanrilia.player.core.data.repository.OfflineFirstAuthRepository;
import com.lanrilia.player.core.data.repository.OfflineFirstLiveRepository;
import com.lanrilia.player.core.data.repository.OfflineFirstSeriesRepository;
import com.lanrilia.player.core.data.repository.OfflineFirstVodRepository;
import com.lanrilia.player.core.domain.repository.AuthRepository;
import com.lanrilia.player.core.domain.repository.FavoriteRepository;
import com.lanrilia.player.core.domain.repository.LiveRepository;
import com.lanrilia.player.core.domain.repository.SeriesRepository;
import com.lanrilia.player.core.domain.repository.VodRepository;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * Hilt module that binds repository interfaces to their implementations.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class DataModule {

    /**
     * An abstract Binds method only links types; the object itself comes from
     * OfflineFirstAuthRepository's injectable constructor, which takes the API service, session
     * manager and app name.
     */
    @Binds
    @Singleton
    public abstract AuthRepository bindAuthRepository(OfflineFirstAuthRepository impl);

@Binds
    @Singleton
    public abstract VodRepository bindVodRepository(OfflineFirstVodRepository impl);

/**
 * The series repository is built from the API service, CategoryDao and SeriesDao.
 */
@Binds
    @Singleton
    public abstract SeriesRepository bindSeriesRepository(OfflineFirstSeriesRepository impl);

@Binds
    @Singleton
    public abstract LiveRepository bindLiveRepository(OfflineFirstLiveRepository impl);

/**
 * Favorites depend only on FavoriteDao and take no network service, unlike the other four
 * bindings.
 */
@Binds
    @Singleton
    public abstract FavoriteRepository bindFavoriteRepository(DefaultFavoriteRepository impl);
}
