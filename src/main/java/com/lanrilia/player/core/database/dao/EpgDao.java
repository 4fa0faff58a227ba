package com.lanrilia.player.core.database.dao;

import bsq.vdok_2;

import com.lanrilia.player.core.database.entity.EpgEntryEntity;

import go.obltqeai_2;

import java.util.List;

import mzjcgj.qceiqfx_2;

public interface EpgDao {
    Object upsertAll(List<EpgEntryEntity> entries, vdok_2<? super qceiqfx_2> pos);

    obltqeai_2<List<EpgEntryEntity>> getByChannelId(String channelId);

    /**
     * endBefore is compared with stored end values as text, so both must share one format.
     */
    Object deleteOlderThan(String endBefore, vdok_2<? super qceiqfx_2> pos);

    Object deleteAll(vdok_2<? super qceiqfx_2> pos);
}
