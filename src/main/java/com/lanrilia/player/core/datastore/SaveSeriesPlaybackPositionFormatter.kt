package com.lanrilia.player.core.datastore

/** saveSeriesPlaybackPosition */
internal val SaveSeriesPlaybackPositionFormatter: (Map.Entry<Int, Long>) -> CharSequence = { "${it.key}:${it.value}" }
