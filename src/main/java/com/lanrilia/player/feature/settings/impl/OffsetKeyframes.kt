package com.lanrilia.player.feature.settings.impl

import animation.KeyframeTrack

internal class OffsetKeyframes(
    private val delays: List<Int>,
    private val index: Int,
) : (KeyframeTrack.Builder<Float>) -> Unit {
    override fun invoke(kf: KeyframeTrack.Builder<Float>) {
        kf.durationMillis = 1000
        // index must lie within delays; differing delays stagger identical tracks.
        kf.delayMillis = delays[index]
        kf.addKeyframe(0, 0f)
        // Lifts by 18 in the first half, then rests until 1000.
        kf.addKeyframe(250, -18f)
        kf.addKeyframe(500, 0f)
        kf.addKeyframe(1000, 0f)
    }
}
