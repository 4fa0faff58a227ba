/*
 * Accepts a username and password and discards both, returning Unit.
 */
package com.lanrilia.player.feature.auth.impl

internal object AuthScreenIgnoredPairLambda : (String, String) -> Unit {
    override fun invoke(username: String, password: String) = Unit
}
