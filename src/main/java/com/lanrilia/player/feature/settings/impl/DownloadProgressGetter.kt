/*
 * Returns, on each call, the current progress fraction held in the shared float state.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableFloatState

internal class DownloadProgressGetter(
    private val downloadProgress: MutableFloatState
) : Function0<Float> {
    override fun invoke(): Float = downloadProgress.floatValue
}
