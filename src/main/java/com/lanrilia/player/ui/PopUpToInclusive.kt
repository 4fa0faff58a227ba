package com.lanrilia.player.ui

import androidx.navigation.PopUpToBuilder

/**
 * Sets only inclusive on the builder; every other field keeps its default.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
