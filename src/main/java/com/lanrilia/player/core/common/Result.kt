/*
 * Three states: a value, a pending marker, or a failure.
 */
package com.lanrilia.player.core.common

sealed interface Result<out T> {
    data class Success<T>(val data: T) : Result<T>
    data object Loading : Result<Nothing>
    data class Error(val exception: Throwable) : Result<Nothing>
}
