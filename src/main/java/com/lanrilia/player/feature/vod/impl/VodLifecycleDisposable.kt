/*
 * Disposable-effect result that removes its observer from the given lifecycle when the effect is
 * disposed.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

@Suppress("unused")
internal class VodLifecycleDisposable(private val vodLifecycle: Lifecycle, private val observer: LifecycleObserver) : DisposableEffectResult {
    override fun dispose() { vodLifecycle.removeObserver(observer) }
}
