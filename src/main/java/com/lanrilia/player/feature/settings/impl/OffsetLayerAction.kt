/*
 * A graphics layer block that copies the current offsetY state into the layer's vertical
 * translation each time it runs.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class OffsetLayerAction(
    private val offsetY: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.translationY = offsetY.value
    }
}
