/*
 * Clears switchingPlayer after a 3000 ms delay.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.resetSwitchingPlayer(switchingPlayer: MutableState<Boolean>) {
    // If the coroutine is cancelled during the delay, the flag is left unchanged.
    delay(3000)
    switchingPlayer.value = false
}
