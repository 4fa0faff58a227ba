/*
 * Checks that SessionManager writes a login to the DataStore, exposes it through Flows and suspend
 * getters, and keeps an in-memory cache that a new instance fills from the store on first read.
 * The @Before clears the process-wide store so each test starts logged out. A second
 * SessionManager built over the same store shows which values survive only in the store.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.datastore.di.DataStoreModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    private val store = DataStoreModule.provideDataStore(ApplicationProvider.getApplicationContext())

    @Before
    fun clear() {
        runBlocking { store.edit { it.clear() } }
    }

    @Test
    fun savedSessionIsReadThroughFlowsAndCache() = runBlocking<Unit> {
        val session = SessionManager(store)
        assertFalse(session.isAuthenticated.first())
        // With nothing stored, the login mode reads as MODE_CODE.
        assertEquals(SessionManager.MODE_CODE, session.loginMode.first())

        // The arguments are, in order: username, password, MAC, server URL, expiry and login mode.
        session.saveSession("ana", "pw", "AA:BB", "http://127.0.0.1:8080", "1700000000", SessionManager.MODE_CREDENTIALS)
        assertTrue(session.isAuthenticated.first())
        assertEquals("ana", session.username.first())
        assertEquals("http://127.0.0.1:8080", session.serverUrl.first())
        assertEquals("1700000000", session.expDate.first())
        assertEquals(SessionManager.MODE_CREDENTIALS, session.getLoginMode())
        // Saving fills the cache at once, with no read from the store.
        assertEquals("pw", session.cachedPassword)

        // A new instance has an empty cache and fills it from the store
        val restarted = SessionManager(store)
        assertNull(restarted.cachedUsername)
        assertEquals("ana", restarted.getUsername())
        assertEquals("AA:BB", restarted.getMac())
        assertEquals("ana", restarted.cachedUsername)
    }

    @Test
    fun clearedSessionIsGoneFromStoreAndCache() = runBlocking<Unit> {
        val session = SessionManager(store)
        // Expiry and login mode are left to their defaults here.
        session.saveSession("ana", "pw", "AA:BB", "http://127.0.0.1:8080")
        session.clearSession()
        assertFalse(session.isAuthenticated.first())
        // clearSession empties the cache as well as the store.
        assertNull(session.cachedServerUrl)
        // After clearing, an absent value reads as an empty string, both through the getter and
        // through the Flow.
        assertEquals("", session.getServerUrl())
        assertEquals("", session.username.first())
    }
}
