package com.lanrilia.player.feature.auth.impl

/**
 * Four exclusive states; only Success and Error carry a message, and sealed subtypes let a
 * when-expression cover all four without an else branch.
 */
sealed interface AuthUiState {
    data object Idle : AuthUiState
    data object Loading : AuthUiState
    data class Success(val message: String) : AuthUiState
    data class Error(val message: String) : AuthUiState
}
