/*
 * Measures download speed from the account's server when invoked. The calling thread marks the
 * test as running and clears the old result. A new background thread then downloads the requested
 * million bytes and times the whole transfer, including opening the connection. It writes either a
 * formatted Mbps figure or "Failed" into speedResult.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState
import java.net.URL
import java.util.Locale

internal class SpeedTestAction(
    private val isTesting: MutableState<Boolean>,
    private val speedResult: MutableState<String>,
    // Base URL of the account's server (the session's serverUrl); its /__down path serves the bytes.
    private val serverUrl: String,
) : () -> Unit {
    override fun invoke() {
        isTesting.value = true
        speedResult.value = ""
        // Downloads a fixed-size payload and reports the measured throughput
        Thread {
            try {
                val startTime = System.currentTimeMillis()
                val url = URL("$serverUrl/__down?bytes=1000000")
                val connection = url.openConnection()
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                val input = connection.getInputStream()
                val buffer = ByteArray(8192)
                var totalBytes = 0L
                var bytesRead: Int
                // Closed on a failed read as well.
                input.use { _ ->
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        totalBytes += bytesRead
                    }
                }
                val elapsed = System.currentTimeMillis() - startTime
                val seconds = elapsed / 1000.0
                // Bytes are converted to megabits and divided by seconds, so 1,000,000 bytes in
                // 2,000 ms gives 8.0 / 2.0, which is "4.0 Mbps".
                val mbps = (totalBytes * 8.0 / 1_000_000.0) / seconds
                speedResult.value = String.format(Locale.US, "%.1f Mbps", mbps)
            } catch (e: Exception) {
                speedResult.value = "Failed"
            }
            // This runs after both success and failure, because the catch block does not return.
            isTesting.value = false
        }.start()
    }
}
