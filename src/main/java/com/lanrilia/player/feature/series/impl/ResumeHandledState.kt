/*
 * Factory for a flag that starts false, so each call gives a new, separate state.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ResumeHandledState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
