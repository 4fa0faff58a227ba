/*
 * Sets the shared downloading flag to false, recomposing any Compose readers of it.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.MutableState

private fun clearDownloadingState(isDownloading: MutableState<Boolean>) {
    isDownloading.value = false
}
