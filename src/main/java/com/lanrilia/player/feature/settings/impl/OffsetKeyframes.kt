/*
 * Configures a one-second float keyframe animation that starts after delays[index] ms, dips to -18
 * at 250 ms, returns to 0 at 500 ms and holds there until 1000 ms.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.animation.core.KeyframesSpec

internal class OffsetKeyframes(
    private val delays: List<Int>,
    private val index: Int,
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(kf: KeyframesSpec.KeyframesSpecConfig<Float>) {
        kf.durationMillis = 1000
        kf.delayMillis = delays[index]
        kf.run { 0f at 0 }
        kf.run { -18f at 250 }
        kf.run { 0f at 500 }
        kf.run { 0f at 1000 }
    }
}
