package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class OldCodeFilter(
    private val oldCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Only digit strings of up to six characters are accepted
        if (it.length <= 6) {
            // Any non-digit rejects the whole input; oldCode keeps its previous value.
            for (i in 0 until it.length) if (!Character.isDigit(it[i])) return
            oldCode.value = it
        }
    }
}
