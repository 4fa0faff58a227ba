package com.lanrilia.player.core.domain.usecase

import com.lanrilia.player.core.domain.repository.VodRepository
import com.lanrilia.player.core.model.VodStream
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetVodStreamsUseCase @Inject constructor(
    private val vodRepository: VodRepository,
) {
    /**
     * Passes categoryId unchanged to the repository, keeping the same null default.
     */
    operator fun invoke(categoryId: String? = null): Flow<List<VodStream>> {
        return vodRepository.getStreams(categoryId)
    }
}
