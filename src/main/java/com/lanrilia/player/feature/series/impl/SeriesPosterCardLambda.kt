package com.lanrilia.player.feature.series.impl

/**
 * Calling this does nothing; it fills a no-argument callback slot.
 */
internal object SeriesPosterCardLambda : () -> Unit {
    override fun invoke() {}
}
