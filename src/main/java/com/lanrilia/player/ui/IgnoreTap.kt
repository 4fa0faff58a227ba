package com.lanrilia.player.ui

import zhvnmllp.lls_2

/**
 * Accepts any tap position and does nothing; one instance serves all callers.
 */
internal object IgnoreTap : (lls_2) -> Unit {
    override fun invoke(offset: lls_2) = Unit
}
