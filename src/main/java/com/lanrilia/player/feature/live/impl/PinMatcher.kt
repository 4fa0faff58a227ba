package com.lanrilia.player.feature.live.impl

// ── PIN matcher ──

internal object PinMatcher : Function1<String, Boolean> {
    /**
     * Exact, case-sensitive match; extra spaces or digits make it return false.
     */
    override fun invoke(entered: String): Boolean = entered == "3536"
}
