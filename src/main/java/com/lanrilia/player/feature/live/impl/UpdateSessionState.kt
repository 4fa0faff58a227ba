package com.lanrilia.player.feature.live.impl

import android.app.Activity

/**
 * Tracks the Activity being composed. When a different Activity is composed,
 * the session flags are reset.
 */
internal object UpdateSessionState {
    var dismissed: Boolean = false
    var installedThisSession: Boolean = false
    private var trackedActivityHash: Int = 0

    fun onNewComposition(activity: Activity) {
        // Identity hash, so an Activity's own equals or hashCode cannot make two instances look
        // alike.
        val hash = System.identityHashCode(activity)
        // Zero means nothing is tracked yet, so the first composition keeps the flags.
        if (trackedActivityHash != 0 && trackedActivityHash != hash) {
            dismissed = false
            installedThisSession = false
        }
        trackedActivityHash = hash
    }
}
