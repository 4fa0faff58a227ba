/*
 * Syncs the local panel's catalogue into Room through LocalPanel, after a credentials login that
 * runs before every test. It checks the counts returned by syncSequential, what the live, VOD and
 * series repositories then hold, and how VOD and series info are mapped, with relative image paths
 * resolved against the server. It also covers EPG caching and a TMDB key from the remote config
 * used on the configured server.
 */
package com.lanrilia.player.core.data

import com.lanrilia.player.core.network.di.NetworkModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    private val panel = LocalPanel()

    @Before
    fun login() = runBlocking<Unit> { panel.authenticate.withCredentials("viewer", "viewer123") }

    @After
    fun close() = panel.close()

    @Test
    fun syncFillsRoomAndReportsTheCounts() = runBlocking<Unit> {
        // "all" makes the sync fetch the streams as well; without it, as
        // categoryModeSyncsOnlyTheCategories shows, only the categories are fetched.
        panel.preferences.setContentLoadingMode("all")

        val result = panel.sync.syncSequential()

        // The counts are live 6, movies 10 and series 3.
        assertEquals(Triple(6, 10, 3), Triple(result.liveCount, result.moviesCount, result.seriesCount))
        assertTrue(result.isAllSuccess)
        assertEquals(listOf("News", "Sports", "Kids", "Adult"), panel.liveRepository.getCategoriesList().map { it.name })
        assertEquals(8, panel.vodRepository.getCategoriesList().size)
        assertEquals(listOf("Northern Line", "Paper Boats", "Long Light"), panel.seriesRepository.getSeries().first().map { it.name })
        // Category "1" holds streams 101, 102 and 105; the adult stream 106 is kept in the table
        // with its flag set.
        assertEquals(listOf(101, 102, 105), panel.liveRepository.getStreamsByCategory("1").first().map { it.id })
        assertTrue(panel.liveRepository.getAllStreams().first().single { it.id == 106 }.isAdult)
        assertEquals(204, panel.vodRepository.getLatest().first().first().id)
    }

    @Test
    fun categoryModeSyncsOnlyTheCategories() = runBlocking<Unit> {
        // No loading mode is set, so the default syncs categories alone and the live stream count
        // stays 0.
        val result = panel.sync.syncSequential()

        assertEquals(0, result.liveCount)
        assertEquals(4, panel.liveRepository.getCategoriesList().size)
        assertEquals(0, panel.liveRepository.getContentDownloadCount())
        // Fetches the streams of category "2" only, so it becomes the one stream in the table.
        panel.liveRepository.syncStreamsByCategory("2")
        assertEquals(listOf("Sports One"), panel.liveRepository.getAllStreams().first().map { it.name })
    }

    @Test
    fun vodInfoIsMappedWithItsTmdbDetails() = runBlocking<Unit> {
        val harbor = panel.vodRepository.getVodInfo(201)
        val base = panel.server.baseUrl()
        assertEquals("Harbor Run", harbor.name)
        // The cover uses the w185 image size and the backdrop w780, both on the local server's
        // base URL.
        assertEquals("$base/t/p/w185/harbor.png", harbor.coverUrl)
        assertEquals("$base/t/p/w780/harbor-backdrop.png", harbor.tmdbInfo!!.backdrop)
        assertEquals("Alex Carter, Mira Holt", harbor.tmdbInfo!!.cast)
        assertEquals("2023-05-12", harbor.tmdbInfo!!.releaseDate)

        // a bare backdrop path, a blank plot and the other release-date key
        val valley = panel.vodRepository.getVodInfo(202)
        assertEquals("mkv", valley.containerExtension)
        assertEquals("https://image.tmdb.org/t/p/w780/valley-backdrop.png", valley.tmdbInfo!!.backdrop)
        assertEquals("A mining town stands up to the company that owns it.", valley.tmdbInfo!!.plot)
        assertEquals("2022-10-01", valley.tmdbInfo!!.releaseDate)
    }

    @Test
    fun seriesInfoIsMappedWithSeasonsAndEpisodes() = runBlocking<Unit> {
        val info = panel.seriesRepository.getSeriesInfo(301)

        assertEquals("Northern Line", info.details.name)
        assertEquals("${panel.server.baseUrl()}/t/p/w780/northern-backdrop.png", info.details.backdrop)
        assertEquals(listOf(1, 2), info.seasons.map { it.number })
        // Episodes are keyed by season number as a string; index 1 is the second episode of season
        // 1.
        val second = info.episodes.getValue("1")[1]
        assertEquals(3102, second.id)
        assertEquals(1, second.seasonNumber)
        assertEquals("mkv", second.containerExtension)
        assertEquals("00:44:00", second.duration)
        assertEquals("${panel.server.baseUrl()}/t/p/w185/e3102.png", second.thumbnail)
        assertEquals(listOf(3201), info.episodes.getValue("2").map { it.id })
    }

    @Test
    fun epgOfAChannelIsFetchedAndCached() = runBlocking<Unit> {
        val epg = panel.liveRepository.getEpg(101)

        assertEquals(4, epg.size)
        assertTrue(epg.all { it.channelId == "news24.local" })
        // The ids fetched equal those stored under the channel id, so getEpg also writes what it
        // fetches to the database.
        assertEquals(epg.map { it.id }.toSet(), panel.database.epgDao().getByChannelId("news24.local").first().map { it.id }.toSet())
        // Channel 104 has no EPG, and the result is an empty list rather than an error.
        assertEquals(emptyList<Any>(), panel.liveRepository.getEpg(104))
    }

    @Test
    fun tmdbKeyFromRemoteConfigFindsCastOnTheConfiguredServer() = runBlocking<Unit> {
        val key = panel.firebaseConfig.getTmdbApiKey()

        // The TMDB service built by NetworkModule sends this search to the configured server,
        // which returns one person.
        val person = NetworkModule.provideTmdbApiService().searchPerson(key, "Mira Holt")
        assertEquals("/mira-holt.png", person.results.single().profilePath)
        // Reading the key also caches it in the preferences.
        assertEquals(key, panel.preferences.getTmdbApiKeyCached())
    }
}
