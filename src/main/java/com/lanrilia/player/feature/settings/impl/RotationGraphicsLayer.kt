/*
 * Sets the layer's Z rotation, in degrees, to the rotation state's current value on each
 * invocation.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class RotationGraphicsLayer(
    private val rotation: State<Float>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationZ = rotation.value
    }
}
