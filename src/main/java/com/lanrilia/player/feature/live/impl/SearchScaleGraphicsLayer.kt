/*
 * A graphics-layer block that applies the current searchScale value to both axes; reading the
 * state inside the layer block lets scale changes update the layer without recomposition.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.runtime.State

import androidx.compose.ui.graphics.GraphicsLayerScope

private class SearchScaleGraphicsLayer(
    private val searchScale: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = searchScale.value
        graphicsLayer.scaleY = searchScale.value
    }
}
