/*
 * Runs the update download from a click and reports it through shared Compose state: isDownloading
 * blocks a second start, downloadError holds failure text, and downloadProgress holds a 0–1
 * fraction. Network and file work run on the IO dispatcher, while the install intent and the final
 * state changes switch to the main dispatcher. Any exception ends in the error state.
 */
package com.lanrilia.player.feature.settings.impl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Downloads the update APK into the cache and, once it is confirmed to be this app signed
// with the installed app's certificate, hands it to the package installer.
internal class UpdateDownloadClickAction(
    private val scope: CoroutineScope,
    private val updateUrl: MutableState<String>,
    private val isDownloading: MutableState<Boolean>,
    private val downloadError: MutableState<String>,
    private val context: Context,
    private val downloadProgress: MutableFloatState
) : Function0<Unit> {
    override fun invoke() {
        val releaseUrl = updateUrl.value
        // A blank URL gives nothing to fetch, and a download already running makes a second tap do
        // nothing.
        if (releaseUrl.isBlank()) return
        if (isDownloading.value) return
        isDownloading.value = true
        downloadError.value = ""
        downloadProgress.floatValue = 0f
        scope.launch(Dispatchers.IO) {
            try {
                val url = URL(updateUrl.value)
                val conn = url.openConnection() as HttpURLConnection
                // Both timeouts are in milliseconds; when one expires, the exception lands in the
                // catch below.
                conn.connectTimeout = 15000
                conn.readTimeout = 30000
                conn.connect()

                // getContentLength returns -1 when the server sends no length, so progress then
                // stays at 0 for the whole download.
                val contentLength = conn.contentLength.toLong()
                val cacheDir = File(context.cacheDir, "updates")
                if (!cacheDir.exists()) cacheDir.mkdirs()
                // The fixed name means each download overwrites the previous file.
                val file = File(cacheDir, "update.apk")

                conn.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        var totalRead = 0L
                        var bytesRead: Int
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                            totalRead += bytesRead
                            if (contentLength > 0) {
                                // Example: after 4,096 of 16,384 bytes, the fraction is 0.25.
                                downloadProgress.floatValue = totalRead.toFloat() / contentLength
                            }
                        }
                    }
                }

                // The check runs only after the file is fully written, and a mismatch deletes it
                // and throws, so no install intent is sent.
                if (!isSignedLikeInstalledApp(context, file)) {
                    file.delete()
                    throw SecurityException("Update package is not signed like the installed app")
                }

                withContext(Dispatchers.Main) {
                    // The authority must match a FileProvider declared for this package that
                    // covers the updates cache folder, or getUriForFile throws.
                    val authority = "${context.packageName}.fileprovider"
                    val uri = FileProvider.getUriForFile(context, authority, file)
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, "application/vnd.android.package-archive")
                        // NEW_TASK is needed because the context may not be an activity, and the
                        // read grant lets the installer open the content URI.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    context.startActivity(intent)
                    // If startActivity throws, this line is skipped and the catch clears the flag
                    // instead.
                    isDownloading.value = false
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    downloadError.value = "Download failed: ${e.message}"
                    isDownloading.value = false
                }
            }
        }
    }
}

// Also the dashboard update's check (downloadUpdate).
@Suppress("DEPRECATION")
internal fun isSignedLikeInstalledApp(context: Context, file: File): Boolean {
    // Returns true only when the archive names this app's package and its certificates match the
    // installed app's; any missing data gives false.
    val pm = context.packageManager
    val ownPackage = context.packageName
    // On API 28 and above, both branches return here, so the legacy comparison below runs only on
    // older releases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
            ?: return false
        if (archive.packageName != ownPackage) return false
        val signing = archive.signingInfo ?: return false
        // With several signers, every signer must pass and the list must be non-empty; with one
        // signer, passing any certificate in its history is enough.
        return if (signing.hasMultipleSigners()) {
            val signers = signing.apkContentsSigners ?: return false
            signers.isNotEmpty() && signers.all {
                pm.hasSigningCertificate(ownPackage, it.toByteArray(), PackageManager.CERT_INPUT_RAW_X509)
            }
        } else {
            val history = signing.signingCertificateHistory ?: return false
            history.any {
                pm.hasSigningCertificate(ownPackage, it.toByteArray(), PackageManager.CERT_INPUT_RAW_X509)
            }
        }
    }
    val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
    if (archive.packageName != ownPackage) return false
    val archiveSigs = archive.signatures?.toSet() ?: return false
    val installedSigs = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES).signatures?.toSet()
        ?: return false
    // Set equality ignores order, so an archive with two signers fails against an install with
    // one.
    return archiveSigs.isNotEmpty() && archiveSigs == installedSigs
}
