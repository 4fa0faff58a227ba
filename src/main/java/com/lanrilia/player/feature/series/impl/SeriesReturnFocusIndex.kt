package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/** Creates the index to return focus to; -1 means none. */
internal val SeriesReturnFocusIndex: () -> MutableIntState = { mutableIntStateOf(-1) }
