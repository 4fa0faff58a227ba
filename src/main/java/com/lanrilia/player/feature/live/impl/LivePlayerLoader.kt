/*
 * Returns the live player preference's first emitted value, suspending until one arrives.
 */
package com.lanrilia.player.feature.live.impl

import kotlinx.coroutines.flow.first

suspend fun LiveViewModel.getLivePlayer(): String =
    userPreferences.livePlayer.first()
