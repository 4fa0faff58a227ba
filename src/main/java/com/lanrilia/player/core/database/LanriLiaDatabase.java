package com.lanrilia.player.core.database;

import androidx.room.RoomDatabase;

import com.lanrilia.player.core.database.dao.CategoryDao;
import com.lanrilia.player.core.database.dao.EpgDao;
import com.lanrilia.player.core.database.dao.FavoriteDao;
import com.lanrilia.player.core.database.dao.LiveStreamDao;
import com.lanrilia.player.core.database.dao.SeriesDao;
import com.lanrilia.player.core.database.dao.VodStreamDao;

/**
 * Room supplies the concrete subclass. Each abstract accessor becomes one DAO, so a new DAO needs
 * a new method here.
 */
public abstract class LanriLiaDatabase extends RoomDatabase {
    public abstract LiveStreamDao liveStreamDao();
    public abstract CategoryDao categoryDao();
    public abstract VodStreamDao vodStreamDao();
    public abstract SeriesDao seriesDao();
    public abstract FavoriteDao favoriteDao();
    public abstract EpgDao epgDao();
}
