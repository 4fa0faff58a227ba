package com.lanrilia.player.ui

import rzqpuwbx.cgmbln_2

/**
 * Sets only ulov on the builder; every other field keeps its default.
 */
internal object PopUpToInclusive : (cgmbln_2) -> Unit {
    override fun invoke(builder: cgmbln_2) {
        builder.ulov = true
    }
}
