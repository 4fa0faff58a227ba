package com.lanrilia.player.feature.live.impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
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
        connection.connectTimeout = 15000
        connection.readTimeout = 30000
        connection.connect()

        val fileLength = connection.contentLength.toLong()

        val updatesDir = File(context.cacheDir, "updates")
        if (!updatesDir.exists()) {
            updatesDir.mkdirs()
        }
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

// The settings update's check (UpdateDownloadClickAction): the archive is this app, signed with the installed app's certificate.
@Suppress("DEPRECATION")
private fun isSignedLikeInstalledApp(context: Context, file: File): Boolean {
    val pm = context.packageManager
    val ownPackage = context.packageName
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
            ?: return false
        if (archive.packageName != ownPackage) return false
        val signing = archive.signingInfo ?: return false
        // With several signers, each one must be a certificate the installed app holds; with one, a
        // match anywhere in its rotation history is enough.
        return if (signing.hasMultipleSigners()) {
            val signers = signing.apkContentsSigners ?: return false
            signers.isNotEmpty() && signers.all {
                pm.hasSigningCertificate(ownPackage, it.toByteArray(), PackageManager.CERT_INPUT_RAW_X509)
            }
        } else {
            val history = signing.signingCertificateHistory ?: return false
            history.any { pm.hasSigningCertificate(ownPackage, it.toByteArray(), PackageManager.CERT_INPUT_RAW_X509) }
        }
    }
    // Before API 28, the archive's signature set must equal the installed one exactly.
    val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
    if (archive.packageName != ownPackage) return false
    val archiveSigs = archive.signatures?.toSet() ?: return false
    val installedSigs = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES).signatures?.toSet() ?: return false
    return archiveSigs.isNotEmpty() && archiveSigs == installedSigs
}
