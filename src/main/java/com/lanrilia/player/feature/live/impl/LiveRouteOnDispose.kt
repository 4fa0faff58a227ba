/*
 * Returned from a DisposableEffect so that, when the effect leaves composition, the observer is
 * removed from the owner's lifecycle.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleObserver

class LiveRouteOnDispose(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
