package com.lanrilia.player.core.datastore

/** saveSeriesWatchProgress */
internal val SaveSeriesWatchProgressFormatter: (Map.Entry<Int, Float>) -> CharSequence = { "${it.key}:${it.value}" }
