/*
 * Checks UserPreferences over the shared DataStore: defaults for unset values, toggled sets of
 * favourites and of hidden or locked categories, the parental PIN, playback positions and watch
 * progress, and the recently watched lists. Each test clears the store first. It then reads each
 * result through the first value of the matching Flow, so every check sees what was committed to
 * the store.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.datastore.di.DataStoreModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPreferencesTest {
    // The store is the process-wide one the module hands out, so each test starts it empty
    private val store = DataStoreModule.provideDataStore(ApplicationProvider.getApplicationContext())
    private val prefs = UserPreferences(store)

    @Before
    fun clear() {
        runBlocking { store.edit { it.clear() } }
    }

    @Test
    fun unsetValuesReadAsTheirDefaults() = runBlocking<Unit> {
        // Each Flow supplies its default when its key is absent.
        assertEquals("auto", prefs.streamQuality.first())
        assertEquals("en", prefs.language.first())
        assertEquals("exoplayer", prefs.livePlayer.first())
        assertEquals("category", prefs.contentLoadingMode.first())
    }

    @Test
    fun favouriteTogglesOnAndOff() = runBlocking<Unit> {
        // A toggle adds an id that is absent and removes one that is present.
        prefs.toggleFavoriteChannel(7)
        prefs.toggleFavoriteChannel(9)
        assertEquals(setOf(7, 9), prefs.favoriteChannels.first())
        prefs.toggleFavoriteChannel(7)
        assertEquals(setOf(9), prefs.favoriteChannels.first())
        // Channel favourites and VOD favourites are stored separately, so toggling channels leaves
        // the VOD set empty.
        assertEquals(emptySet<Int>(), prefs.favoriteVodIds.first())
    }

    @Test
    fun hiddenAndLockedCategories() = runBlocking<Unit> {
        prefs.toggleCategoryVisibility("live", "12")
        // The radio call leaves the live set unchanged; only the live type is read back here.
        prefs.toggleCategoryVisibility("radio", "13")
        assertEquals(setOf("12"), prefs.hiddenLiveCategories.first())
        prefs.toggleCategoryVisibility("live", "12")
        assertEquals(emptySet<String>(), prefs.hiddenLiveCategories.first())

        prefs.lockCategory("vod", "5")
        // Locking the same category twice keeps a single entry, so the locks behave as a set.
        prefs.lockCategory("vod", "5")
        prefs.lockCategory("series", "6")
        assertEquals(setOf("5"), prefs.lockedVodCategories.first())
        prefs.unlockCategory("vod", "5")
        assertEquals(emptySet<String>(), prefs.lockedVodCategories.first())
        assertEquals(setOf("6"), prefs.lockedSeriesCategories.first())
    }

    @Test
    fun parentalPinHasADefaultAndCanBeChanged() = runBlocking<Unit> {
        assertEquals(UserPreferences.DEFAULT_PIN, prefs.parentalPin.first())
        prefs.setParentalPin("1234")
        assertEquals("1234", prefs.parentalPin.first())
        prefs.setParentalPin(null)
        // Setting null brings back the default rather than storing an empty PIN.
        assertEquals(UserPreferences.DEFAULT_PIN, prefs.parentalPin.first())
    }

    @Test
    fun watchProgressAndPlaybackPositionsAreKept() = runBlocking<Unit> {
        prefs.saveVodPlaybackPosition(3, 60_000)
        prefs.saveVodPlaybackPosition(4, 90_000)
        // Saving 4 000 ms for id 4 removes its earlier 90 000 ms entry instead of storing the new
        // value, so a short position clears the one that was kept.
        prefs.saveVodPlaybackPosition(4, 4_000)
        assertEquals(mapOf(3 to 60_000L), prefs.vodPlaybackPositions.first())
        prefs.saveSeriesPlaybackPosition(11, 7_000)
        assertEquals(mapOf(11 to 7_000L), prefs.seriesPlaybackPositions.first())

        prefs.saveVodWatchProgress(3, 0.5f)
        prefs.saveSeriesWatchProgress(8, 0.25f)
        // Progress of 0.005 is not kept while 0.25 is, so very small progress values are dropped.
        prefs.saveSeriesWatchProgress(9, 0.005f)
        assertEquals(mapOf(3 to 0.5f), prefs.vodWatchProgress.first())
        assertEquals(mapOf(8 to 0.25f), prefs.seriesWatchProgress.first())
    }

    @Test
    fun recentlyWatchedIsMostRecentFirstWithoutRepeats() = runBlocking<Unit> {
        prefs.addRecentlyWatchedVod(1)
        prefs.addRecentlyWatchedVod(2)
        // Adding 1 again moves it to the front instead of listing it twice.
        prefs.addRecentlyWatchedVod(1)
        assertEquals(listOf(1, 2), prefs.recentlyWatchedVod.first())
        // This adds 31 distinct ids, 0 through 30. The list keeps 30 of them with the newest, 30,
        // first, so the oldest, 0, falls off.
        repeat(31) { prefs.addRecentlyWatchedSeries(it) }
        val series = prefs.recentlyWatchedSeries.first()
        assertEquals(30, series.size)
        assertEquals(30, series.first())
    }
}
