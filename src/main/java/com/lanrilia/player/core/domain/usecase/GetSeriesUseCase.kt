package com.lanrilia.player.core.domain.usecase

import com.lanrilia.player.core.domain.repository.SeriesRepository
import com.lanrilia.player.core.model.Series
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetSeriesUseCase @Inject constructor(
    private val seriesRepository: SeriesRepository,
) {
    /**
     * Passes categoryId unchanged to the repository, keeping the same null default.
     */
    operator fun invoke(categoryId: String? = null): Flow<List<Series>> {
        return seriesRepository.getSeries(categoryId)
    }
}
