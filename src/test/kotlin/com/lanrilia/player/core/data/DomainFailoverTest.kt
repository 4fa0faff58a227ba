/*
 * Checks that requests fall over from a dead domain to a live one, using a LocalPanel whose values
 * file lists a closed local port before the panel server. Each test builds its own panel and
 * stores it for the @After close. It then authenticates once to send a request through the
 * failover interceptor, and finally reads the domain manager's state.
 */
package com.lanrilia.player.core.data

import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DomainFailoverTest {
    /** A local address where nothing listens. */
    private val down = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
    private var panel: LocalPanel? = null

    @After
    fun close() = panel!!.close()

    @Test
    fun theSecondDomainAnswersWhenTheFirstIsDown() = runBlocking<Unit> {
        val panel = LocalPanel { listOf(down, it) }.also { panel = it }
        // Before any request, the current domain is the first entry in the list.
        assertEquals(down, panel.domainManager.getCurrentDomain())

        panel.authenticate.withCredentials("viewer", "viewer123")

        // Authenticating sends a request that fails on the dead domain, and afterwards the current
        // domain is the panel server.
        assertEquals(panel.server.baseUrl(), panel.domainManager.getCurrentDomain())
    }

    @Test
    fun remoteConfigIsFetchedAgainWhenEveryKnownDomainIsDown() = runBlocking<Unit> {
        val panel = LocalPanel { listOf(down, it) }.also { panel = it }
        // Only the dead address is left as a known domain, so the retry has to reload the values
        // file, which lists the dead address first and then the panel.
        panel.domainManager.updateDomains("[\"$down\"]")

        panel.authenticate.withCredentials("viewer", "viewer123")

        // The refetched list replaces the one set above, with the dead address still first.
        assertEquals(listOf(down, panel.server.baseUrl()), panel.domainManager.getAllDomains())
        assertEquals(panel.server.baseUrl(), panel.domainManager.getCurrentDomain())
    }
}
