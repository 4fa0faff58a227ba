/*
 * Turns a username and either an access code or a plain password into an AuthSession through
 * AuthRepository, always attaching a device id from DeviceIdManager and a source tag. On the
 * access-code path, the encrypted password is fetched from the repository first, then decrypted
 * with the code before authenticating.
 */
package com.lanrilia.player.core.domain.usecase

import com.lanrilia.player.core.crypto.Decryptor
import com.lanrilia.player.core.datastore.DeviceIdManager
import com.lanrilia.player.core.domain.repository.AuthRepository
import com.lanrilia.player.core.model.AuthSession
import javax.inject.Inject

class AuthenticateUseCase @Inject constructor(
    private val authRepository: AuthRepository,
    private val decryptor: Decryptor,
    private val deviceIdManager: DeviceIdManager,
) {
    /**
     * Decrypt the activation password using the access code,
     * then authenticate with it.
     */
    suspend operator fun invoke(username: String, accessCode: String): AuthSession {
        // Must run before decrypt, which needs this value.
        val encryptedPassword = authRepository.getActivationCodePassword()
        val password = decryptor.decrypt(encryptedPassword, accessCode)
        val deviceId = deviceIdManager.getOrCreateDeviceId()
        // The explicit "code" equals the default of the repository's source parameter.
        return authRepository.authenticate(username, password, deviceId, "code")
    }

    /**
     * Authenticate directly with the given credentials.
     */
    suspend fun withCredentials(
        username: String,
        password: String,
    ): AuthSession {
        val deviceId = deviceIdManager.getOrCreateDeviceId()
        // Differs from invoke only in the password's origin and the "credentials" tag.
        return authRepository.authenticate(username, password, deviceId, "credentials")
    }
}
