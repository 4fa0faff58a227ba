/*
 * Drives the login screen by publishing one AuthUiState flow (Idle, Loading, Success, Error) and
 * by mirroring stored device, session and wallpaper values as state flows for the UI. On creation
 * it reads the saved login mode and starts a credential login or an activation-code login without
 * user input. The screen can also start either login by hand. All three login paths share one
 * loop: at most three calls to the use case, a pause only when another attempt will follow, and an
 * early stop when isRetryable rejects the exception. Failures become user-facing text in
 * friendlyError, which matches substrings of the lowercased exception message.
 */
package com.lanrilia.player.feature.auth.impl

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrilia.player.core.datastore.DeviceIdManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.domain.usecase.AuthenticateUseCase
import com.lanrilia.player.core.network.di.LoadBalancingKey
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * AuthViewModel — activation-code and credential login with retry,
 * error classification, and auto-login of a saved session.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authenticateUseCase: AuthenticateUseCase,
    private val deviceIdManager: DeviceIdManager,
    private val sessionManager: SessionManager,
    userPreferences: UserPreferences,
    @LoadBalancingKey private val loadBalancingKey: String
) : ViewModel() {

    /**
     * Every login path first writes Loading here and then ends by writing Success or Error, so the
     * screen can follow progress from this one flow.
     */
    private val _uiState = MutableStateFlow<AuthUiState>(AuthUiState.Idle)
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /**
     * Eagerly shared, so the id flow is collected from creation onward; readers see "" until the
     * manager emits.
     */
    val deviceId: StateFlow<String> = deviceIdManager.deviceId
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * In code mode the stored username serves as the saved activation code. With
     * WhileSubscribed(5000), upstream collection continues for five seconds after the last
     * subscriber leaves.
     */
    val savedActiveCode: StateFlow<String> = sessionManager.username
        .stateIn(viewModelScope, WhileSubscribed(5000), "")

    val savedPassword: StateFlow<String> = sessionManager.password
        .stateIn(viewModelScope, WhileSubscribed(5000), "")

    /**
     * Defaults to "code" until the stored mode arrives; init treats any value other than
     * "credentials" as code mode.
     */
    val savedLoginMode: StateFlow<String> = sessionManager.loginMode
        .stateIn(viewModelScope, WhileSubscribed(5000), "code")

    val wallpaper: StateFlow<String> = userPreferences.wallpaper
        .stateIn(viewModelScope, SharingStarted.Eagerly, "1")

    // Retry counters
    private var retryCount = 0
    /**
     * Counts attempts, not retries: a value of 3 allows three use-case calls with two pauses
     * between them.
     */
    private val maxRetries = 3

    init {
        viewModelScope.launch {
            // Runs before anything else in this coroutine, so a device id exists before any
            // auto-login request is made.
            deviceIdManager.getOrCreateDeviceId()
            val mode = sessionManager.getLoginMode()
            val username = sessionManager.username.first()
            if (mode == "credentials") {
                val password = sessionManager.password.first()
                if (username.isNotBlank() && password.isNotBlank()) {
                    autoLogin(username, password, "credentials")
                }
            } else {
                // A short saved code does not trigger auto-login; "abc" has length 3, so it is
                // skipped and the state stays Idle.
                if (username.length >= 4) {
                    autoLogin(username, null, "code")
                }
            }
        }
    }

    // ── Auto-login with retry ──

    private suspend fun autoLogin(
        code: String,
        password: String?,
        loginMode: String
    ) {
        _uiState.value = AuthUiState.Loading
        retryCount = 0
        var lastException: Exception? = null
        val startTime = System.currentTimeMillis()

        // The 15-second cap covers all attempts and pauses together. When it expires the block
        // yields null, and the let treats that as failure. In that case lastException is the last
        // exception caught, or null if no attempt had failed yet.
        withTimeoutOrNull(15000L) {
            while (retryCount < maxRetries) {
                try {
                    if (loginMode == "credentials") {
                        authenticateUseCase.withCredentials(code, password ?: "")
                    } else {
                        authenticateUseCase(code, loadBalancingKey)
                    }
                    // This label returns true from the withTimeoutOrNull block only, and control
                    // then continues into let.
                    return@withTimeoutOrNull true
                } catch (e: Exception) {
                    lastException = e
                    retryCount++

                    if (!isRetryable(e)) {
                        // Non-retryable errors stop at once, so a wrong code is reported after one
                        // attempt.
                        return@withTimeoutOrNull false
                    }

                    if (retryCount < maxRetries) {
                        delay(1500L)
                    }
                }
            }
            // Reached only after three retryable failures.
            false
        }.let { success ->
            if (success == true) {
                _uiState.value = AuthUiState.Success("Authenticated successfully")
            } else {
                // The elapsed time includes the pauses between attempts.
                val elapsed = System.currentTimeMillis() - startTime
                Log.e(TAG, "autoLogin FAILED after $retryCount attempts in ${elapsed}ms", lastException)
                _uiState.value = AuthUiState.Error(friendlyError(lastException))
            }
        }
    }

    // ── Error classification ──

    private fun friendlyError(e: Exception?): String {
        // A null exception or message becomes "", which matches no branch and yields the generic
        // text.
        val msg = e?.message?.lowercase() ?: ""
        // Branches are tested in order and the first match wins. For example, a message containing
        // both "404" and "timeout" gets the maintenance text, because 404 is checked first.
        // "connect" also matches "failed to connect".
        return when {
            // Wrong activation code / login
            msg.contains("wrong_code") ->
                "Wrong Code!\nThe activation code you entered is incorrect."

            // Account inactive — parse the specific sub-reason
            msg.contains("account_inactive") -> {
                // substringAfter returns the whole message when there is no colon. For example,
                // "ACCOUNT_INACTIVE:Expired" gives "expired", which selects the expired text.
                val reason = e?.message?.substringAfter(":")?.lowercase() ?: ""
                when {
                    reason.contains("expire") ->
                        "Code Expired!\nYour subscription has expired.\nPlease renew to continue."
                    // Both "ban" and "disable" map to the already-bound-device text.
                    reason.contains("ban") || reason.contains("disable") ->
                        "Code Already Used!\nThis activation code is already bound to another device."
                    else ->
                        "Account Inactive!\nThis account is not active.\nPlease contact your provider."
                }
            }

            // Server 404
            msg.contains("404") ->
                "Service is under maintenance.\nPlease try again later."

            // Auth failures
            msg.contains("401") || msg.contains("403") ->
                "Wrong Code!\nThe activation code you entered is incorrect."

            // Timeout
            msg.contains("timeout") || msg.contains("timed out") ->
                "Server is not responding.\nPlease check your internet connection."

            // No password
            msg.contains("no password") ->
                "Activation service unavailable.\nPlease try again later."

            // Network errors
            msg.contains("unable to resolve") || msg.contains("no address") ->
                "No Internet Connection!\nPlease check your network and try again."

            // Connection errors
            msg.contains("connect") ->
                "Unable to reach server.\nPlease try again later."

            // Parse errors are reported as a wrong code
            msg.contains("json") || msg.contains("parse") || msg.contains("expected") ->
                "Wrong Code!\nThe activation code you entered is incorrect."

            else ->
                "Something went wrong.\nPlease try again later."
        }
    }

    private fun isRetryable(e: Exception?): Boolean {
        // A null exception is never retried.
        if (e == null) return false
        val msg = e.message?.lowercase() ?: ""
        // Don't retry auth failures or account inactive
        if (msg.contains("wrong_code") || msg.contains("account_inactive")) return false
        // SocketTimeoutException, ConnectException and UnknownHostException are all IOException
        // subtypes, so only the message checks widen this rule, letting other exception types with
        // those texts be retried.
        return e is IOException ||
                e is SocketTimeoutException ||
                e is ConnectException ||
                e is UnknownHostException ||
                msg.contains("timeout") ||
                msg.contains("unable to resolve") ||
                msg.contains("failed to connect")
    }

    // ── Manual login (activation code) ──

    fun authenticate(activeCode: String) {
        // Checked before launching, so a blank code never shows Loading.
        if (activeCode.isBlank()) {
            _uiState.value = AuthUiState.Error("Please enter your activation code.")
            return
        }

        // Unlike autoLogin, this path has no overall timeout, and it waits 2 seconds between
        // attempts.
        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            // retryCount is a field shared by every login path, so it is reset at the start of
            // each run.
            retryCount = 0
            var lastException: Exception? = null
            val startTime = System.currentTimeMillis()

            while (retryCount < maxRetries) {
                try {
                    authenticateUseCase(activeCode, loadBalancingKey)
                    _uiState.value = AuthUiState.Success("Authenticated successfully")
                    retryCount = 0
                    return@launch
                } catch (e: Exception) {
                    lastException = e
                    retryCount++

                    if (!isRetryable(e)) {
                        // The non-retryable error is shown immediately, without logging.
                        _uiState.value = AuthUiState.Error(friendlyError(e))
                        return@launch
                    }

                    if (retryCount < maxRetries) {
                        delay(2000L)
                    }
                }
            }

            val elapsed = System.currentTimeMillis() - startTime
            // Reached only when all three attempts failed with retryable errors.
            Log.e(TAG, "authenticate FAILED after $retryCount attempts in ${elapsed}ms", lastException)
            _uiState.value = AuthUiState.Error(friendlyError(lastException))
        }
    }

    // ── Credential-based login ──

    fun loginWithCredentials(username: String, password: String) {
        if (username.isBlank() || password.isBlank()) {
            _uiState.value = AuthUiState.Error("Please enter your username and password.")
            return
        }

        // This path keeps no lastException; the final failure is reported inside the catch block
        // instead.
        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            retryCount = 0

            while (retryCount < maxRetries) {
                try {
                    authenticateUseCase.withCredentials(username, password)
                    _uiState.value = AuthUiState.Success("Authenticated successfully")
                    retryCount = 0
                    return@launch
                } catch (e: Exception) {
                    retryCount++
                    if (!isRetryable(e)) {
                        _uiState.value = AuthUiState.Error(friendlyError(e))
                        return@launch
                    }
                    // On the third failure retryCount reaches 3, so the error is set without a
                    // pause. The while condition (3 < 3) then ends the loop.
                    if (retryCount >= maxRetries) {
                        Log.e(TAG, "loginWithCredentials FAILED after $retryCount attempts", e)
                        _uiState.value = AuthUiState.Error(friendlyError(e))
                    } else {
                        delay(2000L)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Tag for the Log.e failure lines written by all three login paths.
         */
        private const val TAG = "AuthVM"
    }
}
