package com.lanrilia.player.core.datastore

/** saveVodPlaybackPosition */
internal val SaveVodPlaybackPositionFormatter: (Map.Entry<Int, Long>) -> CharSequence = { "${it.key}:${it.value}" }
