package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.State
import graphics.LayerScope

internal class OffsetLayerAction(
    private val offsetY: State<Float>,
) : (LayerScope) -> Unit {
    /**
     * Reads offsetY on every call, so the layer follows later state changes.
     */
    override fun invoke(layer: LayerScope) {
        layer.setOffsetY(offsetY.value)
    }
}
