/*
 * Exercises the DAOs of the database the module provides: replace versus upsert, filters,
 * case-insensitive name search, result order and pruning. Each test writes rows through one DAO
 * and reads them back, mostly by taking the first value a Flow query emits. The database is
 * created for each test instance and closed after each test.
 */
package com.lanrilia.player.core.database

import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.database.di.DatabaseModule
import com.lanrilia.player.core.database.entity.CategoryEntity
import com.lanrilia.player.core.database.entity.EpgEntryEntity
import com.lanrilia.player.core.database.entity.FavoriteEntity
import com.lanrilia.player.core.database.entity.LiveStreamEntity
import com.lanrilia.player.core.database.entity.SeriesEntity
import com.lanrilia.player.core.database.entity.VodStreamEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanriLiaDatabaseTest {
    private val db = DatabaseModule.provideDatabase(ApplicationProvider.getApplicationContext())

    @After
    fun close() = db.close()

    /**
     * Only stream 1 is marked adult, and the other fields come from the id, so an expected row can
     * be rebuilt exactly for comparison.
     */
    private fun live(id: Int, name: String, cat: String, order: Int) =
        LiveStreamEntity(id, name, "icon$id", "epg$id", cat, isAdult = id == 1, sortOrder = order)

    /**
     * added defaults to "0", and the VOD test passes distinct values so that getLatest has an
     * order to check.
     */
    private fun vod(id: Int, name: String, order: Int, added: String = "0") =
        VodStreamEntity(id, name, "icon$id", "7", "5", added, "mkv", sortOrder = order)

    @Test
    fun liveStreamsReplaceFilterAndSearchInServerOrder() = runBlocking {
        val dao = db.liveStreamDao()
        // Row 7 is written first so the replaceAll below can be seen to drop rows that are missing
        // from the new list.
        dao.upsertAll(listOf(live(7, "Old", "x", 0)))
        dao.replaceAll(listOf(live(1, "World News", "news", 2), live(2, "Sport One", "sport", 0), live(3, "local news", "news", 1)))

        // Results follow sortOrder, not insertion order or id: 2 (0), then 3 (1), then 1 (2).
        assertEquals(listOf(2, 3, 1), dao.getAll().first().map { it.id })
        assertEquals(listOf(3, 1), dao.getByCategory("news").first().map { it.id })
        // The uppercase query still matches "World News" and "local news", so the search ignores
        // case and returns them in sortOrder.
        assertEquals(listOf(3, 1), dao.searchByName("NEWS").first().map { it.id })
        assertEquals(3, dao.getCount().first())
        // lastUpdated is forced to 5 on both sides, so the check ignores whatever timestamp the
        // write stored.
        assertEquals(live(1, "World News", "news", 2).copy(lastUpdated = 5), dao.getById(1)!!.copy(lastUpdated = 5))
        assertNull(dao.getById(7))
    }

    @Test
    fun vodAndSeriesUpsertUpdateAndSearch() = runBlocking {
        val vodDao = db.vodStreamDao()
        vodDao.upsertAll(listOf(vod(1, "Alien", 1, "100"), vod(2, "Aliens", 0, "300"), vod(3, "Heat", 2, "200")))
        // Upserting an existing id replaces its row instead of adding a fourth one, as the count
        // of 3 below shows.
        vodDao.upsertAll(listOf(vod(3, "Heat (1995)", 2, "200")))

        assertEquals("Heat (1995)", vodDao.getById(3)!!.name)
        // "lie" is a substring of both Alien titles, and Aliens comes first because its sortOrder
        // is 0.
        assertEquals(listOf(2, 1), vodDao.searchByName("lie").first().map { it.id })
        // Rows come with the largest added value first and a limit of 2: 300 (id 2), then 200 (id
        // 3), so 100 (id 1) is cut.
        assertEquals(listOf(2, 3), vodDao.getLatest(2).first().map { it.id })
        assertEquals(3, vodDao.getCount().first())

        val seriesDao = db.seriesDao()
        seriesDao.replaceAll(listOf(
            SeriesEntity(10, "Dark", "c", "drama", "8", "2020", sortOrder = 1),
            SeriesEntity(11, "Lost", "c", "drama", "7", "2010", sortOrder = 0),
            SeriesEntity(12, "Darkwing", "c", "kids", "6", "1991", sortOrder = 2),
        ))
        // Lost has sortOrder 0 and Dark has 1, while Darkwing is left out because of its category.
        assertEquals(listOf(11, 10), seriesDao.getByCategory("drama").first().map { it.id })
        // This is a case-insensitive substring match, again returned in sortOrder.
        assertEquals(listOf(10, 12), seriesDao.searchByName("dark").first().map { it.id })
        // The expected order is not the sortOrder order (11, 10, 12); it matches the sixth
        // constructor values read from highest to lowest.
        assertEquals(listOf(10, 11, 12), seriesDao.getLatest().first().map { it.id })
    }

    @Test
    fun categoriesAreReplacedPerType() = runBlocking {
        val dao = db.categoryDao()
        dao.upsertAll(listOf(CategoryEntity("1", "News", 0, "LIVE"), CategoryEntity("2", "Films", 0, "VOD")))
        // replaceByType clears only the LIVE rows, so the VOD row stays, and num round-trips as 4.
        dao.replaceByType("LIVE", listOf(CategoryEntity("3", "Sport", 0, "LIVE", num = 4)))

        assertEquals(listOf(CategoryEntity("3", "Sport", 0, "LIVE", num = 4)), dao.getByType("LIVE").first())
        assertEquals(listOf("2"), dao.getByTypeList("VOD").map { it.id })
    }

    @Test
    fun epgEntriesAreKeyedPerChannelAndPruned() = runBlocking {
        val dao = db.epgDao()
        fun entry(id: String, channel: String, start: String, end: String) =
            EpgEntryEntity(id, "e", "t$id", "en", start, end, "d", channel)
        // Id "1" is stored for both channel a and channel b and both rows survive, so an EPG row
        // is keyed by its channel as well as its id.
        dao.upsertAll(listOf(entry("1", "a", "2024-01-01 10:00", "2024-01-01 11:00"), entry("1", "b", "x", "x"),
            entry("2", "a", "2024-01-01 08:00", "2024-01-01 09:00")))

        // Channel a comes back by start time, with the 08:00 entry before the 10:00 one.
        assertEquals(listOf("2", "1"), dao.getByChannelId("a").first().map { it.id })
        assertEquals(1, dao.getByChannelId("b").first().size)
        // Only the 08:00 to 09:00 entry goes, and the entry that starts exactly at the cutoff is
        // kept.
        dao.deleteOlderThan("2024-01-01 10:00")
        assertEquals(listOf("1"), dao.getByChannelId("a").first().map { it.id })
    }

    @Test
    fun favoritesToggleAndListNewestFirst() = runBlocking {
        val dao = db.favoriteDao()
        dao.insert(FavoriteEntity(5, "LIVE", addedAt = 1))
        dao.insert(FavoriteEntity(6, "VOD", addedAt = 2))
        // Inserting stream 5 again replaces its row and moves its addedAt to 3, with no duplicate.
        dao.insert(FavoriteEntity(5, "LIVE", addedAt = 3))

        // Entries are listed by newest addedAt first: 5 (3) before 6 (2).
        assertEquals(listOf(5, 6), dao.getAll().first().map { it.streamId })
        assertEquals(listOf(6), dao.getByType("VOD").first().map { it.streamId })
        assertTrue(dao.isFavorite(5).first())
        // delete takes a stream id, not an entity.
        dao.delete(5)
        assertFalse(dao.isFavorite(5).first())
        dao.deleteAll()
        assertTrue(dao.getAll().first().isEmpty())
    }
}
