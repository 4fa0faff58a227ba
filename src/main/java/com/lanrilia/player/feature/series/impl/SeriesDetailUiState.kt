/*
 * A series detail load is either in progress, finished with its SeriesInfo, or failed with a
 * message.
 */
package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.SeriesInfo

sealed interface SeriesDetailUiState {
    data object Loading : SeriesDetailUiState
    data class Success(val seriesInfo: SeriesInfo) : SeriesDetailUiState
    data class Error(val message: String) : SeriesDetailUiState
}
