/*
 * Returns the first value the repository's count flow emits, suspending until then.
 */
package com.lanrilia.player.feature.live.impl

import kotlinx.coroutines.flow.first

suspend fun LiveViewModel.getCount(): Int =
    liveRepository.getCount().first()
