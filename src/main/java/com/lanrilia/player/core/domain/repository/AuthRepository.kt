/*
 * Defines the authentication contract: one-shot suspend calls to sign in, fetch the activation
 * password and log out, plus a Boolean session Flow.
 */
package com.lanrilia.player.core.domain.repository

import com.lanrilia.player.core.model.AuthSession
import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    suspend fun authenticate(
        username: String,
        password: String,
        deviceId: String,
        source: String = "code",
    ): AuthSession

    suspend fun getActivationCodePassword(): String

    fun getSession(): Flow<Boolean>

    suspend fun logout()
}
