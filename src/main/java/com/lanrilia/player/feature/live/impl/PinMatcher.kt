/*
 * Checks entered text against the stored PIN by exact string equality, so case and whitespace
 * count.
 */
package com.lanrilia.player.feature.live.impl

// ── PIN matcher ──

internal class PinMatcher(private val storedPin: String) : Function1<String, Boolean> {
    override fun invoke(entered: String): Boolean = entered == storedPin
}
