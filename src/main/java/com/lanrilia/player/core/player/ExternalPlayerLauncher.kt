package com.lanrilia.player.core.player

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a stream to MX Player (Pro first, then the free edition).
 */
object ExternalPlayerLauncher {
    private val MX_PACKAGES = listOf("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ad")

    /** Returns false when no MX Player is installed; the callers then play it internally. */
    fun launchMxPlayer(context: Context, url: String, title: String): Boolean {
        for (pkg in MX_PACKAGES) {
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(url), "video/*")
                .setPackage(pkg)
                .putExtra("title", title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                return true
            } catch (_: ActivityNotFoundException) {
            }
        }
        return false
    }
}
