/*
 * Opens a downloaded APK in the system installer through a FileProvider content URI, then closes
 * the download and popup flags and records the update as handled for this session.
 */
package com.lanrilia.player.feature.live.impl

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

internal fun installDownloadedUpdate(
    context: Context,
    apkFile: File,
    isDownloading: MutableState<Boolean>,
    showUpdatePopup: MutableState<Boolean>
) {
    // getUriForFile throws if no provider uses this authority.
    val uri = FileProvider.getUriForFile(
        context, "${context.packageName}.fileprovider", apkFile
    )
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        // The read grant lets the installer open the URI, and NEW_TASK allows starting from any
        // Context.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
    isDownloading.value = false
    showUpdatePopup.value = false
    // Marca la actualización como descartada e instalada en esta sesión
    UpdateSessionState.dismissed = true
    UpdateSessionState.installedThisSession = true
}
