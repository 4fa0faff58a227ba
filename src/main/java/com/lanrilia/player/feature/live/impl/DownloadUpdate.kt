/*
 * Downloads the update package from updateUrl into the app's cache and reports progress through
 * downloadProgress. Once the file's signature matches the installed app, it passes the file to
 * installDownloadedUpdate on the main thread. Any exception, including a rejected signature, ends
 * with isDownloading set back to false on Main.
 */
package com.lanrilia.player.feature.live.impl

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.lanrilia.player.feature.settings.impl.isSignedLikeInstalledApp
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun downloadUpdate(
    context: Context, 
    updateUrl: MutableState<String>, 
    downloadProgress: MutableFloatState, 
    isDownloading: MutableState<Boolean>, 
    showUpdatePopup: MutableState<Boolean>
) {
    try {
        val url = URL(updateUrl.value)
        val connection = url.openConnection() as HttpURLConnection
        // Timeouts are in milliseconds: 15 s to connect and 30 s between reads.
        connection.connectTimeout = 15000
        connection.readTimeout = 30000
        connection.connect()

        // contentLength is -1 when the server sends no length, so no progress is reported below.
        val fileLength = connection.contentLength.toLong()

        val updatesDir = File(context.cacheDir, "updates")
        if (!updatesDir.exists()) {
            updatesDir.mkdirs()
        }
        // The name is fixed, so each download overwrites the previous file.
        val file = File(updatesDir, "update.apk")
        val inputStream = connection.inputStream

        inputStream.use { _ ->
            FileOutputStream(file).use { outputStream ->
                val data = ByteArray(8192)
                var total = 0L
                var count: Int
                while (inputStream.read(data).also { count = it } != -1) {
                    outputStream.write(data, 0, count)
                    total += count
                    if (fileLength > 0) {
                        // Fraction from 0 to 1; e.g. 4096 of 16384 bytes gives 0.25.
                        downloadProgress.floatValue = total.toFloat() / fileLength.toFloat()
                    }
                }
            }
        }

        // As in the settings update: checked before the installer sees the file, and a rejected file is deleted.
        if (!isSignedLikeInstalledApp(context, file)) {
            file.delete()
            throw SecurityException("Update package is not signed like the installed app")
        }

        withContext(Dispatchers.Main) {
            installDownloadedUpdate(context, file, isDownloading, showUpdatePopup)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            isDownloading.value = false
        }
    }
}
