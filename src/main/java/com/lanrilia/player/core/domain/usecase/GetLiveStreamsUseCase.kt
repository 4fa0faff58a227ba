package com.lanrilia.player.core.domain.usecase

import com.lanrilia.player.core.domain.repository.LiveRepository
import com.lanrilia.player.core.model.LiveStream
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetLiveStreamsUseCase @Inject constructor(
    private val liveRepository: LiveRepository,
) {
    /**
     * Passes categoryId unchanged to the repository, keeping the same null default.
     */
    operator fun invoke(categoryId: String? = null): Flow<List<LiveStream>> {
        return liveRepository.getStreams(categoryId)
    }
}
