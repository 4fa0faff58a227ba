/*
 * Declares the Room database over six tables, one per listed entity class, and hands out one data
 * access object per table group through abstract getters that Room implements. Callers reach every
 * DAO through a built instance of this class.
 */
package com.lanrilia.player.core.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lanrilia.player.core.database.dao.CategoryDao;
import com.lanrilia.player.core.database.dao.EpgDao;
import com.lanrilia.player.core.database.dao.FavoriteDao;
import com.lanrilia.player.core.database.dao.LiveStreamDao;
import com.lanrilia.player.core.database.dao.SeriesDao;
import com.lanrilia.player.core.database.dao.VodStreamDao;
import com.lanrilia.player.core.database.entity.CategoryEntity;
import com.lanrilia.player.core.database.entity.EpgEntryEntity;
import com.lanrilia.player.core.database.entity.FavoriteEntity;
import com.lanrilia.player.core.database.entity.LiveStreamEntity;
import com.lanrilia.player.core.database.entity.SeriesEntity;
import com.lanrilia.player.core.database.entity.VodStreamEntity;

/**
 * The version must rise whenever an entity's columns change. exportSchema false means no schema
 * file is written for checking migrations.
 */
@Database(entities = {CategoryEntity.class, LiveStreamEntity.class, VodStreamEntity.class, SeriesEntity.class,
        EpgEntryEntity.class, FavoriteEntity.class}, version = 5, exportSchema = false)
public abstract class LanriLiaDatabase extends RoomDatabase {
    public abstract LiveStreamDao liveStreamDao();
    public abstract CategoryDao categoryDao();
    public abstract VodStreamDao vodStreamDao();
    public abstract SeriesDao seriesDao();
    public abstract FavoriteDao favoriteDao();
    public abstract EpgDao epgDao();
}
