package com.lanrilia.player.core.database.dao;

import bsq.vdok_2;

import com.lanrilia.player.core.database.entity.FavoriteEntity;

import go.obltqeai_2;

import java.util.List;

import mzjcgj.qceiqfx_2;

/**
 * Removal and lookup go by contentId alone, while getByType filters the same set by type.
 */
public interface FavoriteDao {
    Object insert(FavoriteEntity favorite, vdok_2<? super qceiqfx_2> pos);

    Object delete(int contentId, vdok_2<? super qceiqfx_2> pos);

    obltqeai_2<List<FavoriteEntity>> getAll();

    obltqeai_2<List<FavoriteEntity>> getByType(String type);

    obltqeai_2<Boolean> isFavorite(int contentId);

    Object deleteAll(vdok_2<? super qceiqfx_2> pos);
}
