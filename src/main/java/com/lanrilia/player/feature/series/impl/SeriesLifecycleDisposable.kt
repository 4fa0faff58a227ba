/*
 * Removes a lifecycle observer when its Compose disposable effect ends, so the observer stops
 * getting lifecycle events once the effect leaves composition.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

// ── Lifecycle observer helpers ─────────────────────────────────────────────────

internal class SeriesLifecycleDisposable(
    private val seriesLifecycle: Lifecycle,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        seriesLifecycle.removeObserver(observer)
    }
}
