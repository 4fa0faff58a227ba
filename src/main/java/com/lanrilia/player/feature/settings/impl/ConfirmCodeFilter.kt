package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class ConfirmCodeFilter(
    private val confirmCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Only digit strings of up to six characters are accepted
        if (it.length <= 6) {
            // An empty string passes the loop, so clearing the field is accepted.
            for (i in 0 until it.length) if (!Character.isDigit(it[i])) return
            confirmCode.value = it
        }
    }
}
