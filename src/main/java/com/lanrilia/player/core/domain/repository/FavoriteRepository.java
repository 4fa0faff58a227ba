package com.lanrilia.player.core.domain.repository;

import coroutines.SuspendCallback;

import com.lanrilia.player.core.model.CategoryType;

import flow.Flow;

import java.util.List;

import lang.Unit;

/**
 * isFavorite keys on the stream id alone, while toggleFavorite also takes the category type.
 */
public interface FavoriteRepository {
    Flow<List<Integer>> getFavoriteIds(CategoryType categoryType);

    Flow<Boolean> isFavorite(int streamId);

    /**
     * Suspending call: completion is reported through the callback.
     */
    Object toggleFavorite(int streamId, CategoryType categoryType, SuspendCallback<? super Unit> suspendCallback);
}
