package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class OldCodeFilter(
    private val oldCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Only digit strings of up to six characters are accepted
        if (input.length <= 6) {
            // Any non-digit rejects the whole input; oldCode keeps its previous value.
            for (i in 0 until input.length) if (!Character.isDigit(input[i])) return
            oldCode.value = input
        }
    }
}
