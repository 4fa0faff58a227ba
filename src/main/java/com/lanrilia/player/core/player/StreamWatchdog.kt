package com.lanrilia.player.core.player

import android.util.Log

/**
 * Watchdog armed by DefaultLanriLiaPlayer for each stream it prepares. Nothing in the app
 * disarms it or reads it, so arming only records the event in the log.
 */
object StreamWatchdog {
    fun arm(seconds: Int, url: String) {
        Log.d("StreamWatchdog", "armed for ${seconds}s (${url.substringAfterLast('/')})")
    }
}
