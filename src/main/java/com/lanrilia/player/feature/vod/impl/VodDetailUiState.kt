/*
 * Sealed set of exactly three states: loading, success carrying a VodInfo, or error carrying a
 * message.
 */
package com.lanrilia.player.feature.vod.impl

import com.lanrilia.player.core.model.VodInfo

sealed interface VodDetailUiState {
    data object Loading : VodDetailUiState
    data class Success(val vodInfo: VodInfo) : VodDetailUiState
    data class Error(val message: String) : VodDetailUiState
}
