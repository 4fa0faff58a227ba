/*
 * Signs a user in against the Xtream API and keeps the login state in SessionManager. On failure,
 * authenticate turns the response into a typed exception. On success, it saves the credentials and
 * server URL and returns an AuthSession mapped from the response. getSession and logout only
 * delegate to what SessionManager stored.
 */
package com.lanrilia.player.core.data.repository

import com.lanrilia.player.core.data.mapper.toSession
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.domain.repository.AuthRepository
import com.lanrilia.player.core.model.AuthSession
import com.lanrilia.player.core.network.XtreamApiService
import com.lanrilia.player.core.network.di.AppName
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class OfflineFirstAuthRepository @Inject constructor(
    private val api: XtreamApiService,
    private val sessionManager: SessionManager,
    @AppName private val appName: String
) : AuthRepository {

    companion object {
        private const val TAG = "AuthRepo"
    }

    override suspend fun authenticate(
        username: String, password: String, mac: String, loginType: String
    ): AuthSession {
        // Only the exact value "credentials" sends the username and password alone. Any other
        // login type also sends the MAC and the injected app name.
        val params = when (loginType) {
            "credentials" -> mapOf("username" to username, "password" to password)
            else          -> mapOf(
                "username" to username,
                "password" to password,
                "mac"      to mac,
                "appname"  to appName
            )
        }

        val startMs  = System.currentTimeMillis()
        val response = api.authenticate(params)
        val elapsed  = System.currentTimeMillis() - startMs

        val userInfo   = response.userInfo
        val serverInfo = response.serverInfo
        val err        = response.error

        // Error text is matched case-insensitively by substring, in the order below, so an error
        // containing both EXPIR and BAN reports Expired. Any other non-blank error counts as a
        // wrong code.
        if (!err.isNullOrBlank()) {
            val upper = err.uppercase()
            when {
                upper.contains("EXPIR")                     -> throw AccountInactiveException("Expired")
                upper.contains("BAN")                       -> throw AccountInactiveException("Banned")
                upper.contains("DISAB")                     -> throw AccountInactiveException("Disabled")
                else                                        -> throw WrongCodeException()
            }
        }

        if (userInfo == null || userInfo.auth != 1) {
            throw WrongCodeException()
        }
        val status = userInfo.status
        // A null status is accepted. Only a present value other than "Active", compared
        // case-sensitively, rejects the login.
        if (status != null && status != "Active")
            throw AccountInactiveException(status)

        val protocol  = serverInfo?.protocol ?: "http"
        val host      = serverInfo?.url      ?: ""
        val port      = serverInfo?.port     ?: ""
        val serverUrl = "$protocol://$host:$port"

        // The session is saved before the AuthSession is built, so if toSession throws, the saved
        // session stays in place.
        sessionManager.saveSession(
            username  = username,
            password  = password,
            mac       = mac,
            serverUrl = serverUrl,
            expDate   = userInfo.expDate ?: "",
            loginMode = loginType
        )

        return response.toSession(
            username     = username,
            password     = password,
            mac          = mac,
            serverUrl    = serverUrl
        )
    }

    override suspend fun getActivationCodePassword(): String {
        val startMs = System.currentTimeMillis()
        val response = api.getActivationCodePassword()
        val elapsed  = System.currentTimeMillis() - startMs
        // A null uniquePassword becomes a plain Exception, unlike the typed exceptions that
        // authenticate throws.
        return response.uniquePassword ?: throw Exception("No password returned from server")
    }

    override fun getSession(): Flow<Boolean>  = sessionManager.isAuthenticated
    override suspend fun logout()             = sessionManager.clearSession()

    class WrongCodeException : Exception("WRONG_CODE")
    class AccountInactiveException(status: String) : Exception("ACCOUNT_INACTIVE:$status")
}
