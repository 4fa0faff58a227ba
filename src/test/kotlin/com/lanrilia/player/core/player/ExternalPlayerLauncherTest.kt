package com.lanrilia.player.core.player

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExternalPlayerLauncherTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val url = "http://127.0.0.1:8080/movie/u/p/7.mkv"

    @Test
    fun launchMxPlayer_falseWithoutMx_elseViewIntentToInstalledMx() {
        // Makes Robolectric check that a started intent resolves to an activity, so with nothing
        // registered the launch cannot succeed.
        shadowOf(app).checkActivities(true)
        assertFalse(ExternalPlayerLauncher.launchMxPlayer(app, url, "Movie"))
        assertNull(shadowOf(app).nextStartedActivity)

        val mx = ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(mx)
            addIntentFilterForActivity(mx, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataType("video/*")
            })
        }
        assertTrue(ExternalPlayerLauncher.launchMxPlayer(app, url, "Movie"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertEquals("video/*", started.type)
        assertEquals("com.mxtech.videoplayer.ad", started.`package`)
        assertEquals("Movie", started.getStringExtra("title"))
    }
}
