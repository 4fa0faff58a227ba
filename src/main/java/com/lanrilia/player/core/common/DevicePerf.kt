package com.lanrilia.player.core.common

import android.app.ActivityManager
import android.content.Context

/**
 * Detects low-end devices at runtime. The result is computed once and cached.
 */
object DevicePerf {
    /**
     * Racing callers may each compute once, but they all store the same result.
     */
    @Volatile private var cached: Boolean? = null

    fun isLowEnd(context: Context): Boolean {
        cached?.let { return it }
        val app = context.applicationContext
        val computed = computeIsLowEnd(app)
        cached = computed
        return computed
    }

    private fun computeIsLowEnd(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // memoryClass is the per-app heap budget in MB.
        val classMb = am?.memoryClass ?: 0
        if (classMb in 1..128) return true
        // Few processor cores.
        val cores = Runtime.getRuntime().availableProcessors()
        if (cores in 1..2) return true
        // Look at total system RAM.
        val mi = ActivityManager.MemoryInfo()
        try {
            am?.getMemoryInfo(mi)
        } catch (_: Exception) {}
        // If memory info is unavailable, totalMem stays 0, giving 0.0 GB, which is outside the
        // range.
        val totalGb = mi.totalMem / (1024.0 * 1024.0 * 1024.0)
        if (totalGb in 0.1..1.5) return true
        // Honor Android's own low-ram signal.
        if (am?.isLowRamDevice == true) return true
        return false
    }
}
