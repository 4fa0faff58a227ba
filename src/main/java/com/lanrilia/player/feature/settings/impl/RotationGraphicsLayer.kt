package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.State

import pjszxge.wntgfsc_2

internal class RotationGraphicsLayer(
    private val rotation: State<Float>
) : Function1<wntgfsc_2, Unit> {
    override fun invoke(graphicsLayer: wntgfsc_2) {
        val rot = rotation.value
        // Reads the state inside the call, so each invocation uses the latest rotation.
        graphicsLayer.lls(rot)
    }
}
