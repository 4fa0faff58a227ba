/*
 * Supplies one app-wide Room database and its DAOs to the Hilt singleton graph. The database is
 * built once from the application context. Each DAO provider asks that shared instance for its
 * accessor, so every DAO reads and writes the same database file.
 */
package com.lanrilia.player.core.database.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanrilia.player.core.database.LanriLiaDatabase
import com.lanrilia.player.core.database.dao.CategoryDao
import com.lanrilia.player.core.database.dao.EpgDao
import com.lanrilia.player.core.database.dao.FavoriteDao
import com.lanrilia.player.core.database.dao.LiveStreamDao
import com.lanrilia.player.core.database.dao.SeriesDao
import com.lanrilia.player.core.database.dao.VodStreamDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): LanriLiaDatabase =
        Room.databaseBuilder(context, LanriLiaDatabase::class.java, "lanrilia_database")
            .fallbackToDestructiveMigration()
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .build()

    /**
     * The DAO providers are unscoped, but each one takes its DAO from the singleton database.
     */
    @Provides
    fun provideLiveStreamDao(db: LanriLiaDatabase): LiveStreamDao = db.liveStreamDao()

    @Provides
    fun provideVodStreamDao(db: LanriLiaDatabase): VodStreamDao = db.vodStreamDao()

    @Provides
    fun provideSeriesDao(db: LanriLiaDatabase): SeriesDao = db.seriesDao()

    @Provides
    fun provideCategoryDao(db: LanriLiaDatabase): CategoryDao = db.categoryDao()

    @Provides
    fun provideEpgDao(db: LanriLiaDatabase): EpgDao = db.epgDao()

    @Provides
    fun provideFavoriteDao(db: LanriLiaDatabase): FavoriteDao = db.favoriteDao()
}
