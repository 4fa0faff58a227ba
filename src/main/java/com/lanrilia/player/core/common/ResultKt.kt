/*
 * Wraps each upstream value in Success, emits Loading before any value, and turns an upstream
 * exception into a final Error.
 */
@file:JvmName("ResultKt")

package com.lanrilia.player.core.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

fun <T> Flow<T>.asResult(): Flow<Result<T>> =
    map<T, Result<T>> { Result.Success(it) }
        .onStart { emit(Result.Loading) }
        .catch { emit(Result.Error(it)) }
