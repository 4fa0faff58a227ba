/*
 * Suspends until the repository's category flow emits a non-empty list, then returns that list.
 */
package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.model.Category
import kotlinx.coroutines.flow.first

suspend fun LiveViewModel.getCategories(): List<Category> =
    liveRepository.getCategories().first { it.isNotEmpty() }
