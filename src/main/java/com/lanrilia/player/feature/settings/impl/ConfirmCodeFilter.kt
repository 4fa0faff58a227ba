package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class ConfirmCodeFilter(
    private val confirmCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Only digit strings of up to six characters are accepted
        if (input.length <= 6) {
            // An empty string passes the loop, so clearing the field is accepted.
            for (i in 0 until input.length) if (!Character.isDigit(input[i])) return
            confirmCode.value = input
        }
    }
}
