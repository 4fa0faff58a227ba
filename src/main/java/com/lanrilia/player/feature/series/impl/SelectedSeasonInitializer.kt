/*
 * Each call creates a new mutable int state holding 0, a season index starting at the first.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

private object SelectedSeasonInitializer : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(0)
    }
}
