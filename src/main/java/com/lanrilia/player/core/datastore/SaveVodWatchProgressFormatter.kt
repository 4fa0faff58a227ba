package com.lanrilia.player.core.datastore

/** saveVodWatchProgress */
internal val SaveVodWatchProgressFormatter: (Map.Entry<Int, Float>) -> CharSequence = { "${it.key}:${it.value}" }
