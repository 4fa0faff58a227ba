/*
 * Reads the hidden live categories once, taking the preference flow's first emission.
 */
package com.lanrilia.player.feature.live.impl

import kotlinx.coroutines.flow.first

suspend fun LiveViewModel.getHiddenLiveCategories(): Set<String> =
    userPreferences.hiddenLiveCategories.first()
