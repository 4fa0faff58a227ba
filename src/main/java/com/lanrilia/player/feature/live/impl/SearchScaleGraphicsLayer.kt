package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.State

import pjszxge.wntgfsc_2

private class SearchScaleGraphicsLayer(
    private val searchScale: State<Float>,
) : (wntgfsc_2) -> Unit {
    /**
     * Reads the state on each call, so the current scale goes to both calls.
     */
    override fun invoke(graphicsLayer: wntgfsc_2) {
        graphicsLayer.qceiqfx(searchScale.value)
        graphicsLayer.hrjrbb(searchScale.value)
    }
}
