package com.lanrilia.player.feature.auth.impl

/**
 * Discards both strings; each call has no effect and returns Unit.
 */
internal object AuthScreenIgnoredPairLambda : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) = Unit
}
