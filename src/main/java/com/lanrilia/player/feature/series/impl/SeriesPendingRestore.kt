package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Creates the pending focus-restore flag, initially false. */
internal val SeriesPendingRestore: () -> MutableState<Boolean> = { mutableStateOf(false) }
