/*
 * Supplies a fresh Compose state holding false on each call, in the shape of a remember
 * initializer.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ResumeHandledInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
