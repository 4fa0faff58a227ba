package com.lanrilia.player.feature.series.impl

/**
 * A no-argument callback whose invocation changes nothing.
 */
internal object SeriesScreenLambda2 : () -> Unit {
    override fun invoke() {}
}
