/*
 * Runs the authenticate flow of a LocalPanel that each test creates and closes afterwards, once
 * with an activation code and once with a username and password. After each login it reads the
 * session flows with first() to see what was saved. A failed login must throw with a fixed message
 * and leave the session unauthenticated.
 */
package com.lanrilia.player.core.data

import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.network.di.NetworkModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val panel = LocalPanel()

    @After
    fun close() = panel.close()

    @Test
    fun activationCodeLoginDecryptsThePasswordAndSavesTheSession() = runBlocking<Unit> {
        // The code login takes the load-balancing key from NetworkModule, the same key the app
        // uses.
        val auth = panel.authenticate("48213957601", NetworkModule.provideLoadBalancingKey())

        assertEquals("Active", auth.userInfo.status)
        assertEquals(panel.server.baseUrl(), auth.serverUrl)
        assertTrue(panel.session.isAuthenticated.first())
        assertEquals("48213957601", panel.session.username.first())
        assertEquals(SessionManager.MODE_CODE, panel.session.loginMode.first())
        assertEquals("4102444800", panel.session.expDate.first())
    }

    @Test
    fun credentialsLoginSavesTheSession() = runBlocking<Unit> {
        val auth = panel.authenticate.withCredentials("viewer", "viewer123")

        assertTrue(auth.userInfo.isTrial)
        assertEquals(2, auth.userInfo.maxConnections)
        assertEquals("viewer123", panel.session.password.first())
        assertEquals(SessionManager.MODE_CREDENTIALS, panel.session.loginMode.first())
    }

    @Test
    fun refusedLoginsThrowAndSaveNothing() = runBlocking<Unit> {
        // Each triple is username, password and the exception message expected; the inactive
        // accounts report their status after the colon.
        for ((user, password, message) in listOf(
            Triple("viewer", "wrong", "WRONG_CODE"),
            Triple("50000000009", "Kx7pQ2mW", "ACCOUNT_INACTIVE:Disabled"),
            Triple("30918274655", "Kx7pQ2mW", "ACCOUNT_INACTIVE:Expired")
        )) {
            try {
                panel.authenticate.withCredentials(user, password)
                fail("$user logged in")
            } catch (e: Exception) {
                assertEquals(message, e.message)
            }
        }
        // Checked after all three refusals: none of them saved a session.
        assertFalse(panel.session.isAuthenticated.first())
    }
}
