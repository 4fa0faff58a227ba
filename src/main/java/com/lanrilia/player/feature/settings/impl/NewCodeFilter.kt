package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class NewCodeFilter(
    private val newCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Only digit strings of up to six characters are accepted
        if (input.length <= 6) {
            // Longer or non-digit input is dropped entirely; newCode keeps its last value.
            for (i in 0 until input.length) if (!Character.isDigit(input[i])) return
            newCode.value = input
        }
    }
}
